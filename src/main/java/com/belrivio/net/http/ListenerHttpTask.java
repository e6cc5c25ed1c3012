/*
 * Completes one okhttp call for an HttpListener. onFailure and onResponse run on okhttp's callback
 * thread, read everything there and post all listener and request work to mainHandler. A success
 * parses the envelope, then posts a runnable that runs SuccessNotifier for an ApiRequest, passes
 * the result to onResult and calls onFinish. Every failure goes through fail, which posts
 * ErrorAndFinishNotifier when a request is attached, then the optional toast and onConnectEvent.
 * Each answer reaches the listener through either onResult or onConnectEvent, not both.
 */
package com.belrivio.net.http;

import android.widget.Toast;

import com.belrivio.net.exception.HttpException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import app.protocol.SdkUtils;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the answer of one request into ResultServices and reports it to an HttpListener on the
 * main thread. A timeout is EXCEPTION, a request that could not be sent is ERROR, a non-2xx answer
 * or a body that is not the envelope is RESPONSE_ERROR. With showError the event is also toasted.
 */
public class ListenerHttpTask extends AbstractHttpTask {
    public final HttpListener listener;
    public final boolean showError;

    public ListenerHttpTask(HttpListener listener) {
        // The one-argument form toasts errors.
        this(true, listener);
    }

    public ListenerHttpTask(boolean showError, HttpListener listener) {
        this.showError = showError;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only SocketTimeoutException counts as a timeout (1006); every other IOException is
        // reported as not sent (1002).
        boolean timeout = e instanceof SocketTimeoutException;
        fail(timeout ? HttpConnectEvent.EXCEPTION : HttpConnectEvent.ERROR, new HttpException(timeout ? 1006 : 1002, e.toString()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        ResponseBody body = response.body();
        // The body is read in full before the response is closed; a missing body becomes empty
        // text, which the parse below rejects with 4001.
        String text = body == null ? "" : body.string();
        response.close();
        SdkUtils.logWithException("ListenerHttpTask", url + " -> " + code + " " + text, null);
        // e.g. a 302 or 500 fails with that status as the exception code, and the body is not
        // parsed.
        if (code < 200 || code >= 300) {
            fail(HttpConnectEvent.RESPONSE_ERROR, new HttpException(code, "HTTP " + code));
            return;
        }
        final ResultServices result;
        try {
            result = ResultServices.parse(text);
        } catch (Exception e) {
            fail(HttpConnectEvent.RESPONSE_ERROR, new HttpException(4001, e.toString()));
            return;
        }
        // Posting keeps SuccessNotifier, onResult and onFinish on the main thread, in that order.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (httpRequest instanceof ApiRequest) {
                    new SuccessNotifier(ListenerHttpTask.this).run();
                }
                listener.onResult(result);
                if (httpRequest != null) {
                    httpRequest.onFinish();
                }
            }
        });
    }

    private void fail(final HttpConnectEvent event, HttpException exception) {
        if (httpRequest != null) {
            // Posted before the listener runnable, so the request's error-and-finish handling runs
            // first on the main thread.
            mainHandler.post(new ErrorAndFinishNotifier(this, exception));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A toast needs a context, so with no request or no context the error stays silent
                // even when showError is true.
                if (showError && httpRequest != null && httpRequest.context != null) {
                    Toast.makeText(httpRequest.context, event.message, Toast.LENGTH_SHORT).show();
                }
                listener.onConnectEvent(event);
            }
        });
    }
}
