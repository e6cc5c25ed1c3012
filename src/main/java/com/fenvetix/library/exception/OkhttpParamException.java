/*
 * Exception that keeps its message both as the exception message and in paramMessage.
 */
package com.fenvetix.library.exception;

public class OkhttpParamException extends BaseException {

    private String paramMessage;

    public OkhttpParamException(String message) {
        super(message);
        paramMessage = message;
    }

}
