package com.belrivio.net.exception;

/**
 * A request parameter could not be put into the body.
 */
public class OkhttpParamException extends BaseException {
    public OkhttpParamException(String message) {
        super(message);
    }
}
