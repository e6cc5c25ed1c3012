/*
 * Singleton enum with four package-visible transfer flags, all starting false.
 */
package com.fenvetix.platform.statistic;

/**
 * 转账埋点
 */
public enum TransferEnum {
    transfer;

    boolean transferSubmitted = false;
    boolean transferConfirmed = false;

    boolean transferReceived = false;
    boolean transferCancelled = false;
}
