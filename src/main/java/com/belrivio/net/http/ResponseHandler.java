package com.belrivio.net.http;

/**
 * Task that reports a request's answer to an HttpListener (see ListenerHttpTask).
 */
public class ResponseHandler extends ListenerHttpTask {
    public ResponseHandler(HttpListener listener) {
        super(listener);
    }

    public ResponseHandler(boolean showError, HttpListener listener) {
        super(showError, listener);
    }
}
