/*
 * Marker enum with one constant and no state or methods.
 */
package com.fenvetix.platform.statistic;

/**
 * 收款二维码页
 */
public enum ErweimaCollectionEnum {
    ERWEIMA_COLLECTION
}
