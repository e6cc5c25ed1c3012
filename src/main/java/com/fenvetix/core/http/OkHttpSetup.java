/*
 * Builds an application-level interceptor that passes each request through unchanged and, once the
 * response arrives, logs the method, URL and status code.
 */
package com.fenvetix.core.http;

import android.app.Application;

import com.fenvetix.library.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application-wide setup shared by every client: logs each call with its answer code.
 */
public class OkHttpSetup {

    public static Interceptor forApplication(final Application application) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // proceed runs the rest of the chain; if it throws, the exception propagates and
                // no log line is written.
                Response response = chain.proceed(request);
                Logger.d("OkHttp", request.method() + " " + request.url() + " -> " + response.code());
                return response;
            }
        };
    }
}
