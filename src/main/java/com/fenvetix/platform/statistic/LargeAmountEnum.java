/*
 * Singleton enum whose flag starts false and changes through setLargeAmountFlag.
 */
package com.fenvetix.platform.statistic;

/**
 * 大额收款埋点
 */
public enum LargeAmountEnum {
    LargeAmount;
    
    boolean largeAmountFlag;

    public void setLargeAmountFlag(boolean largeAmountFlag) {
        this.largeAmountFlag = largeAmountFlag;
    }
}
