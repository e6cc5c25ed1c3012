package com.belrivio.net.http;

/**
 * A request's listener that hands its result and connection events on to another listener
 * (SignatruePollingService's upload log).
 */
public class UnbindCardSubscriber implements HttpListener {
    public final HttpListener listener;

    public UnbindCardSubscriber(HttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(ResultServices resultServices) {
        listener.onResult(resultServices);
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        listener.onConnectEvent(event);
    }
}
