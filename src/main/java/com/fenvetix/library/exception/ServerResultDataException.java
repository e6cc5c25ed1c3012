/*
 * Exception with a null message, constructible only from its package or subclasses.
 */
package com.fenvetix.library.exception;

public class ServerResultDataException extends BaseException {
    protected ServerResultDataException() {
        super(null);
    }

}
