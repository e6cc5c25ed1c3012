package com.fenvetix.shoudanmax.activityMax.bank.entity;

/** One row of the bank list: a name and its pinyin, whose first letter is the row's index letter ("#" without pinyin). */
public class City implements Comparable<City> {

    private final String name;
    private final String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin == null ? "" : pinyin;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
    }

    @Override
    public int compareTo(City other) {
        int byLetter = getLetter().compareTo(other.getLetter());
        return byLetter != 0 ? byLetter : pinyin.compareToIgnoreCase(other.pinyin);
    }
}
