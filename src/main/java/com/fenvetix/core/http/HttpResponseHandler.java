/*
 * Bridges okhttp callbacks, which arrive on a background thread, to the main thread. Each callback
 * logs and reads what it needs in the background, then posts to a main-looper Handler. There it
 * notifies the optional HttpRequest (onError or onSuccess), runs the subclass hook, and ends with
 * HttpRequest.onFinish. setHttpRequest and setRequestURI must be called before the call is
 * enqueued to take effect, and onStart is meant to be called by the sender before sending.
 */
package com.fenvetix.core.http;

import android.os.Handler;
import android.os.Looper;

import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求回调基类：把 okhttp 的回调转到主线程，交给 onResponse(code, body) / onFailure(e)。
 */
public abstract class HttpResponseHandler implements Callback {

    /**
     * Optional; when null, only the subclass hooks run.
     */
    protected HttpRequest httpRequest;
    protected String requestURI;
    /**
     * Bound to the main looper, so every posted block runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public void setHttpRequest(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public void setRequestURI(String requestURI) {
        this.requestURI = requestURI;
    }

    public String getRequestURI() {
        return requestURI;
    }

    /**
     * The default Accept type; subclasses may override it.
     */
    public String getAcceptType() {
        return "application/json";
    }

    public void onStart() {
        if (httpRequest != null) {
            httpRequest.onStart();
        }
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        Logger.e("HttpResponseHandler", requestURI + " : " + e);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (httpRequest != null) {
                    httpRequest.onError(new BaseException(e.getMessage(), e));
                }
                // Order on failure is onError, then the subclass hook, then onFinish, so onFinish
                // is always the last notification.
                onFailure(e);
                if (httpRequest != null) {
                    httpRequest.onFinish();
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final int code = response.code();
        ResponseBody body = response.body();
        // The body is read completely on the background thread, because string() does I/O and can
        // be consumed only once; close then releases the connection before the main-thread post.
        final String text = body == null ? "" : body.string();
        response.close();
        Logger.d("HttpResponseHandler", requestURI + " : " + code + " " + text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only 2xx codes count as success, but the subclass hook and onFinish run for
                // every status code, for example 404 or 500.
                if (httpRequest != null && code >= 200 && code < 300) {
                    httpRequest.onSuccess();
                }
                onResponse(code, text);
                if (httpRequest != null) {
                    httpRequest.onFinish();
                }
            }
        });
    }

    /**
     * 收到应答（主线程）
     */
    protected abstract void onResponse(int statusCode, String body);

    /**
     * 请求未能送达或超时（主线程）
     */
    protected abstract void onFailure(IOException e);
}
