/*
 * Singleton enum holding submitted and confirmed payback flags, both false at first and
 * package-visible, each read by its own getter.
 */
package com.fenvetix.platform.statistic;

/**
 * 信用卡还款
 */
public enum CreditCardEnum {
    PayBack;
    boolean paybackSubmitted = false;
    boolean paybackConfirmed = false;

    public boolean getPaybackSubmitted() {
        return paybackSubmitted;
    }

    public boolean getPaybackConfirmed() {
        return paybackConfirmed;
    }
}
