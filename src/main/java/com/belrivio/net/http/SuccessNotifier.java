/*
 * Runnable for the success path: it casts the task's request to ApiRequest, so another subtype
 * throws ClassCastException, logs the event, and dismisses the loading indicator only when that
 * request has showLoading set.
 */
package com.belrivio.net.http;

import java.util.Objects;

import app.protocol.SdkUtils;

public class SuccessNotifier implements Runnable {
    public final AbstractHttpTask task;

    public SuccessNotifier(AbstractHttpTask abstractHttpTask) {
        this.task = abstractHttpTask;
    }

    @Override
    public void run() {
        HttpRequest httpRequest = this.task.httpRequest;
        ApiRequest apiRequest = (ApiRequest) httpRequest;
        Objects.requireNonNull(apiRequest);
        SdkUtils.logTracePair("com.belrivio.net.http.b", "onSuccess");
        if (apiRequest.showLoading) {
            apiRequest.dismissLoading();
        }
    }
}
