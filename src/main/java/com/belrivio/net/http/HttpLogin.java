package com.belrivio.net.http;

/**
 * The login request's answer.
 */
public class HttpLogin {

    /** Told how a login ended; on success, after it has been saved. */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
