/*
 * Singleton enum holding a package-visible checked flag, starting false, and a count, starting at
 * zero.
 */
package com.fenvetix.platform.statistic;

/**
 * 金融
 */
public enum FinanceEnum {
    Finance;    //金融

    boolean financeChecked = false;
    int financeCount = 0;

}
