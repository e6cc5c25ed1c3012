package com.dorledex.swiper.devicemanager.controller;

/**
 * <p>收款类型</p>
 *
 */
public enum SwipeDefine$SwipeCollectionType {
    /**
     * 查询
     */
    QUERY,
    /**
     * 消费
     */
    CONSUMPTION
}
