/*
 * Two account kinds map to the string codes "0" and "1", and a kind can be looked up back from its
 * code.
 */
package com.fenvetix.platform.bean;

import java.util.HashMap;
import java.util.Map;

public enum AccountType {
    PRIVATE("0"), PUBLIC("1");

    /**
     * The map is keyed by toString, which returns the code, so fromString("1") gives PUBLIC. An
     * unknown or null code gives null.
     */
    private static final Map<String, AccountType> stringToEnum = new HashMap<String, AccountType>();

    static {
        for (AccountType type : values()) {
            stringToEnum.put(type.toString(), type);
        }
    }

    public String getValue() {
        return this.value;
    }


    private String value;

    private AccountType(String value) {
        this.value = value;
    }

    public static AccountType fromString(String symbol) {
        return stringToEnum.get(symbol);
    }

    public String toString() {
        return this.value;
    }

}
