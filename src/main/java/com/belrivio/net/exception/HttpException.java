package com.belrivio.net.exception;

import com.fenvetix.library.exception.BaseException;

/**
 * A failed exchange: codes below 1000 are HTTP status codes, 1000 and up are the layer's own
 * (1002 not sent, 1004 no network, 1006/1007 timeout, 1008 cancelled, 4000 message for the user,
 * 4001 unreadable answer).
 */
public class HttpException extends BaseException {
    public int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
