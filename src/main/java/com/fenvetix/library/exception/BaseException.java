/*
 * Checked exception base that adds an optional code string, left empty unless the two-argument
 * constructor sets it.
 */
package com.fenvetix.library.exception;

/**
 * 基础异常类
 */

public class BaseException extends Exception {

    protected String code = "";

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
