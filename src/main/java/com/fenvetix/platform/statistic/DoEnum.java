package com.fenvetix.platform.statistic;

/**
 * 执行
 */
public enum DoEnum {
    /**
     * Marker constant with no state.
     */
    Do  //执行
}
