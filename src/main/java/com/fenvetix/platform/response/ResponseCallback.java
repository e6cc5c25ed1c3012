package com.fenvetix.platform.response;

/**
 * Receives the result of a platform request. Callers override the pair they use; each hook passes
 * on to the next name of the same role (onResult -> onSuccess -> onResponse; onConnectError -> onError -> onFailure).
 * It listens to a belrivio request as its answer's platform form.
 */
public abstract class ResponseCallback implements com.belrivio.net.http.HttpListener {

    @Override
    public void onResult(com.belrivio.net.http.ResultServices answer) {
        ResultServices result = new ResultServices();
        result.retCode = answer.retCode;
        result.retMsg = answer.retMsg;
        result.retData = answer.retData;
        onResult(result);
    }

    @Override
    public void onConnectEvent(com.belrivio.net.http.HttpConnectEvent event) {
        onConnectError(HttpConnectEvent.valueOf(event.name()));
    }

    public void onResult(ResultServices resultServices) {
        onSuccess(resultServices);
    }

    public void onSuccess(ResultServices resultServices) {
        onResponse(resultServices);
    }

    public void onResponse(ResultServices resultServices) {
    }

    public void onConnectError(HttpConnectEvent event) {
        onError(event);
    }

    public void onError(HttpConnectEvent event) {
        onFailure(event);
    }

    public void onFailure(HttpConnectEvent event) {
    }
}
