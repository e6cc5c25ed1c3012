package com.belrivio.net.http;

/**
 * The login request's answer.
 */
public class HttpLogin {

    /** Told once a login has succeeded and been saved. */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
