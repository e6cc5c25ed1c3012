package com.belrivio.net.exception;

/**
 * The server's answer could not be read as the envelope.
 */
public class ServerResultDataException extends BaseException {
    public ServerResultDataException(String message) {
        super(message);
    }
}
