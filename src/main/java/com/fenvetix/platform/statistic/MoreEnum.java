/*
 * Singleton enum with two private flags, both false, and no accessors.
 */
package com.fenvetix.platform.statistic;

/**
 * 更多埋点
 */
public enum MoreEnum {
    More;

    private boolean moreLoaded = false;
    private boolean moreRefreshed = false;

}
