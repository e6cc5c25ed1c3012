/*
 * Singleton enum with one private flag, false, and no accessors.
 */
package com.fenvetix.platform.statistic;

/**
 * 商户升级埋点
 */
public enum MechantUpgradeEnum {
    MechantUpgrade;

    private boolean upgradeSubmitted = false;

}
