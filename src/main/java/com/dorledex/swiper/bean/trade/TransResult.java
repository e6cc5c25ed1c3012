/*
 * Transaction outcomes; CollectionTransInfo checks only for SUCCESS.
 */
package com.dorledex.swiper.bean.trade;

public enum TransResult {
    TIMEOUT,
    SUCCESS,
    FAILED,
    FAILED005085
}
