/*
 * Singleton enum with six package-visible credit status flags, all false at first, plus an order
 * id that starts empty.
 */
package com.fenvetix.platform.statistic;

/**
 * 信用卡
 */
public enum CreditEnum {
    Credit;

    boolean creditSubmitted = false;
    boolean creditApproved = false;
    boolean creditChecked = false;
    boolean creditCancelled = false;
    boolean creditPaid = false;
    boolean creditRefunded = false;
    String creditOrderId = "";

}
