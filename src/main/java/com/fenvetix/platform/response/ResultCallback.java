package com.fenvetix.platform.response;

import com.fenvetix.core.http.HttpResponseHandler;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Turns a platform answer into ResultServices for a ResponseCallback. Transport failures become
 * HttpConnectEvent: a timeout is EXCEPTION, a request that could not be sent is ERROR, a non-2xx
 * answer or a body that is not the envelope is RESPONSE_ERROR. With showError the event's
 * message is also toasted.
 */
public class ResultCallback extends HttpResponseHandler {

    protected ResponseCallback callback;
    protected boolean showError = true;

    public ResultCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public ResultCallback(boolean showError, ResponseCallback callback) {
        this.showError = showError;
        this.callback = callback;
    }

    @Override
    protected void onResponse(int statusCode, String body) {
        if (statusCode < 200 || statusCode >= 300) {
            onConnectEvent(HttpConnectEvent.RESPONSE_ERROR);
            return;
        }
        ResultServices result;
        try {
            result = ResultServices.parse(body);
        } catch (Exception e) {
            Logger.e("ResultCallback", "bad answer: " + e);
            onConnectEvent(HttpConnectEvent.RESPONSE_ERROR);
            return;
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    protected void onFailure(IOException e) {
        onConnectEvent(e instanceof SocketTimeoutException ? HttpConnectEvent.EXCEPTION : HttpConnectEvent.ERROR);
    }

    protected void onConnectEvent(HttpConnectEvent event) {
        if (showError && httpRequest != null && httpRequest.getContext() != null) {
            ToastUtil.toast(httpRequest.getContext(), event.getMessage());
        }
        if (callback != null) {
            callback.onConnectEvent(event);
        }
    }
}
