package com.belrivio.net.exception;

/**
 * A trade request failed in a way the user must be told about.
 */
public class TradeException extends BaseException {
    public TradeException(String message) {
        super(message);
    }
}
