/*
 * Kinds of trade: collecting payment, cancelling a trade, or querying card balance.
 */
package com.fenvetix.cswiper7.bluetooth;

public enum TradeType {
    /**
     * 收款
     */
    GATHERING,
    /**
     * 交易撤销
     */
    TRADE_CANCEL,
    /**
     * 卡余额查询
     */
    BALANCE_QUERY;
}
