/*
 * Marker enum with one constant, no fields and no methods.
 */
package com.fenvetix.platform.statistic;

/**
 * 余额充值埋点
 */
public enum WalletRechargeEnum {
    WalletRecharge
}
