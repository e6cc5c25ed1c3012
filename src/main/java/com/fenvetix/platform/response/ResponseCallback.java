package com.fenvetix.platform.response;

/**
 * Receives the result of a platform request. Callers override the pair they use; each hook passes
 * on to the next name of the same role (onResult -> onSuccess -> onResponse; onConnectEvent -> onError ->
 * onFailure -> onConnectFailed -> onEvent).
 */
public abstract class ResponseCallback {

    public void onResult(ResultServices resultServices) {
        onSuccess(resultServices);
    }

    public void onSuccess(ResultServices resultServices) {
        onResponse(resultServices);
    }

    public void onResponse(ResultServices resultServices) {
    }

    public void onConnectEvent(HttpConnectEvent event) {
        onError(event);
    }

    public void onError(HttpConnectEvent event) {
        onFailure(event);
    }

    public void onFailure(HttpConnectEvent event) {
        onConnectFailed(event);
    }

    public void onConnectFailed(HttpConnectEvent event) {
        onEvent(event);
    }

    public void onEvent(HttpConnectEvent event) {
    }
}
