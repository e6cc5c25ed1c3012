/*
 * Singleton enum with four package-visible limit flags, each starting false.
 */
package com.fenvetix.platform.statistic;

/**
 * 限额埋点
 */
public enum LimitEnum {
    Business;

    boolean dailyLimitExceeded = false;
    boolean monthlyLimitExceeded = false;
    boolean singleLimitExceeded = false;
    boolean limitReset = false;

}
