/*
 * Outcome of a transaction; the status rows here show success only for SUCCESS.
 */
package com.fenvetix.shoudanmax.activity.payment.base;

public enum TransResult {
    /**
     * 交易超时
     */
    TIMEOUT,
    /**
     * 交易成功
     */
    SUCCESS,
    /**
     * 交易失败
     */
    FAILED,
    FAILED005085
}
