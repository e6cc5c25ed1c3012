/*
 * Singleton enum holding a collected flag, initially false, read through getCollected.
 */
package com.fenvetix.platform.statistic;

/**
 * 收款业务点击埋点
 */
public enum CollectionEnum {
    Colletcion;
    
    boolean collected=false;

    public boolean getCollected() {
        return collected;
    }
}
