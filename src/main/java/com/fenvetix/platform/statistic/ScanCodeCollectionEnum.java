/*
 * Marker enum with a single constant and no state.
 */
package com.fenvetix.platform.statistic;

/**
 * 扫码收款
 */
public enum ScanCodeCollectionEnum {
    
    ScanCodeCollection
}
