/*
 * Exception with a null message that exposes tradeCode through a getter; only subclasses or its
 * package can construct it.
 */
package com.fenvetix.library.exception;

public class TradeException extends BaseException {

    private String tradeCode;

    public String getTradeCode() {
        return tradeCode;
    }

    protected TradeException() {
        super(null);
    }
}
