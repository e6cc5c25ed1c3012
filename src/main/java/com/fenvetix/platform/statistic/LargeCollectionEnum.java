/*
 * Singleton enum whose flag, false by default, is shared by all callers through its setter and
 * getter.
 */
package com.fenvetix.platform.statistic;

/**
 * 大额收款
 */
public enum LargeCollectionEnum {
    LargeCollection;//大额收款
    
    boolean largeCollected=false;

    public void setLargeCollected(boolean largeCollected) {
        this.largeCollected = largeCollected;
    }

    public boolean getLargeCollected() {
        return largeCollected;
    }
}
