/*
 * Marker enum with a single constant and no fields or methods.
 */
package com.fenvetix.platform.statistic;

/**
 * 理财购买埋点
 */
public enum FinancePurchanceEnum {
    FinancePurchance
}
