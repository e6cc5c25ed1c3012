/*
 * Marker enum with just one constant and nothing else.
 */
package com.fenvetix.platform.statistic;

/**
 * 余额提现埋点
 */
public enum WalletWithdrawEnum {
    WalletWithdraw
}
