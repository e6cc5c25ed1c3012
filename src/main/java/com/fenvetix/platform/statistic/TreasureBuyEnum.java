/*
 * Marker enum holding one constant, without fields or methods.
 */
package com.fenvetix.platform.statistic;

/**
 * 理财购买埋点
 */
public enum TreasureBuyEnum {
    TreasureBuy
}
