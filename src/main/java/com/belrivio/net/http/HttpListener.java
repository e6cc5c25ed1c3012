/*
 * Contract for receiving a request's result services and its connection events.
 */
package com.belrivio.net.http;

public interface HttpListener {
    void onResult(ResultServices resultServices);
    void onConnectEvent(HttpConnectEvent event);
}
