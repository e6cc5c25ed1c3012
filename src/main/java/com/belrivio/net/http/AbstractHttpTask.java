/*
 * Base OkHttp callback tied to one request, sharing that request, its URLs, an attempt counter and
 * a main-thread Handler with its subclasses.
 */
package com.belrivio.net.http;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import app.protocol.SdkUtils;

import okhttp3.Callback;

public abstract class AbstractHttpTask implements Callback {
    public int attempts = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public HttpRequest httpRequest = null;
    public String cacheUrl = null;
    public String url = null;

    public AbstractHttpTask() {
    }

    public void logUrl() {
        HttpRequest httpRequest = this.httpRequest;
        if (httpRequest != null) {
            // The cast needs an ApiRequest; any other HttpRequest subtype throws
            // ClassCastException here.
            HttpRequest request = (ApiRequest) httpRequest;
            Objects.requireNonNull(request);
            SdkUtils.logWithException("com.belrivio.net.http.b", "Url : " + request.url, null);
        }
    }
}
