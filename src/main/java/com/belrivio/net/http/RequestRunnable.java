/*
 * Sends one HttpRequest through its OkHttp client on whatever thread runs it, choosing the verb
 * from the request's method. POST, PUT and DELETE set the URL and a body from buildBody, while GET
 * instead encodes every parameter into the URL's query string. Each path enqueues the call with
 * the request's callback, so results arrive asynchronously through that callback; without a
 * request builder or client, or for any other method, run returns without sending or notifying
 * anyone.
 */
package com.belrivio.net.http;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import encoding.UrlEncoder;

import strings.PathJoiner;

import app.protocol.SdkUtils;

import okhttp3.Call;
import okhttp3.Request;

public class RequestRunnable implements Runnable {
    public final HttpRequest request;

    public RequestRunnable(HttpRequest httpRequest) {
        this.request = httpRequest;
    }

    @Override
    public void run() {
        String overrideUrl = null;
        // The callback keeps the base URL before any query string is added, so for GET it holds
        // the URL without parameters.
        this.request.callback.url = this.request.url;
        switch (this.request.method) {
            case POST:
                if (this.request.requestBuilder != null && this.request.httpClient != null) {
                    Request.Builder builder = this.request.requestBuilder;
                    HttpRequest httpRequest = this.request;
                    String url = TextUtils.isEmpty(overrideUrl) ? httpRequest.url : overrideUrl;
                    RequestParams params = httpRequest.requestParams;
                    builder.url(url);
                    // The body comes from the request's buildBody with its parameters; POST does
                    // not log the URL, unlike the other verbs.
                    httpRequest.requestBuilder.method("POST", httpRequest.buildBody(params));
                    Request.Builder builder2 = httpRequest.requestBuilder;
                    builder2.build();
                    // enqueue returns at once; OkHttp calls the callback's onResponse or onFailure
                    // later from its own worker thread.
                    httpRequest.httpClient.newCall(httpRequest.requestBuilder.build()).enqueue(httpRequest.callback);
                    return;
                }
                return;
            case GET:
                if (this.request.requestBuilder != null && this.request.httpClient != null) {
                    HttpRequest httpRequest2 = this.request;
                    String url3 = TextUtils.isEmpty(overrideUrl) ? httpRequest2.url : overrideUrl;
                    RequestParams params2 = httpRequest2.requestParams;
                    if (url3 == null) {
                        url3 = null;
                    } else {
                        // Spaces in the base URL are escaped before parameters are appended; other
                        // characters are left as they are.
                        url3 = url3.replace(" ", "%20");
                        if (params2 != null) {
                            // build the encoded query string from all parameters
                            List<NameValuePair> pairs = params2.getParams();
                            String charset = params2.charset;
                            StringBuilder query = new StringBuilder();
                            Iterator<NameValuePair> iterator = pairs.iterator();
                            while (iterator.hasNext()) {
                                NameValuePair pair = iterator.next();
                                String encodedName = UrlEncoder.encode(pair.getName(), charset);
                                String encodedValue = UrlEncoder.encode(pair.getValue(), charset);
                                if (query.length() > 0) {
                                    query.append("&");
                                }
                                query.append(encodedName);
                                // When the encoder yields null for a value, the name is written
                                // alone without '='; pairs a=1 and b with no value give a=1&b.
                                if (encodedValue != null) {
                                    query.append("=");
                                    query.append(encodedValue);
                                }
                            }
                            String queryString = query.toString().trim();
                            // An empty query leaves the URL unchanged; otherwise '?' is added when
                            // the URL has none, or '&' when it already has a query, before
                            // PathJoiner.join attaches the string. Example: /items becomes /items?
                            // joined with a=1, and /items?x=2 becomes /items?x=2& joined with a=1.
                            if (!queryString.equals("") && !queryString.equals("?")) {
                                url3 = PathJoiner.join(url3 + (!url3.contains("?") ? "?" : "&"), queryString);
                            }
                        }
                    }
                    SdkUtils.logWithException(null, "urlWithQueryString:" + url3, null);
                    httpRequest2.requestBuilder.url(url3);
                    Request.Builder builder3 = httpRequest2.requestBuilder;
                    // Sets the GET verb, which carries no body, before the final build.
                    builder3.get();
                    builder3.build();
                    Call call = httpRequest2.httpClient.newCall(httpRequest2.requestBuilder.build());
                    // Logging needs the request to be an ApiRequest, since logUrl casts it.
                    httpRequest2.callback.logUrl();
                    call.enqueue(httpRequest2.callback);
                    return;
                }
                return;
            // PUT follows the POST steps with its own verb, but also logs the URL before
            // enqueueing.
            case PUT:
                if (this.request.requestBuilder != null && this.request.httpClient != null) {
                    Request.Builder builder4 = this.request.requestBuilder;
                    HttpRequest httpRequest3 = this.request;
                    String url4 = TextUtils.isEmpty(overrideUrl) ? httpRequest3.url : overrideUrl;
                    RequestParams params3 = httpRequest3.requestParams;
                    builder4.url(url4);
                    httpRequest3.requestBuilder.method("PUT", httpRequest3.buildBody(params3));
                    Request.Builder builder5 = httpRequest3.requestBuilder;
                    builder5.build();
                    Call call2 = httpRequest3.httpClient.newCall(httpRequest3.requestBuilder.build());
                    httpRequest3.callback.logUrl();
                    call2.enqueue(httpRequest3.callback);
                    return;
                }
                return;
            case DELETE:
                if (this.request.requestBuilder != null && this.request.httpClient != null) {
                    Request.Builder builder6 = this.request.requestBuilder;
                    HttpRequest httpRequest4 = this.request;
                    String url5 = TextUtils.isEmpty(overrideUrl) ? httpRequest4.url : overrideUrl;
                    RequestParams params4 = httpRequest4.requestParams;
                    builder6.url(url5);
                    // DELETE sends a body built the same way as POST and PUT, then logs the URL
                    // before enqueueing.
                    httpRequest4.requestBuilder.method("DELETE", httpRequest4.buildBody(params4));
                    Request.Builder builder7 = httpRequest4.requestBuilder;
                    builder7.build();
                    Call call3 = httpRequest4.httpClient.newCall(httpRequest4.requestBuilder.build());
                    httpRequest4.callback.logUrl();
                    call3.enqueue(httpRequest4.callback);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
