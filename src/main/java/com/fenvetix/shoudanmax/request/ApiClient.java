/*
 * Creates the shared HTTP stack, an OkHttp client and a Retrofit ApiService, and hands it out
 * through a lazily created instance. The constructor adds the header and response-logging
 * interceptors and caps each call at 60 seconds. It then builds the ApiService proxy, which parses
 * responses with fastjson and returns RxJava2 types.
 */
package com.fenvetix.shoudanmax.request;

import com.fenvetix.library.util.EnvConfig;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    public ApiService api;
    /**
     * The same service under the names some callers use.
     */
    public ApiService service;
    public ApiService apiShareService;
    /**
     * Static, so each ApiClient construction replaces it; through getInstance alone that happens
     * once.
     */
    public static OkHttpClient httpClient;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile ApiClient instance = null;


    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order added, so requests pass through HeaderInterceptor before
        // ResponseLogInterceptor sees them.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new ResponseLogInterceptor());
        // callTimeout bounds the whole call, including connecting, redirects and reading the
        // response.
        builder.callTimeout(60L, TimeUnit.SECONDS);
        httpClient = builder.build();
        Gson gson = new com.google.gson.GsonBuilder()
                .create();
        Retrofit build = new Retrofit.Builder().baseUrl(EnvConfig.url("https://api.example/mpos_klcs/api/")).client(httpClient).addConverterFactory(new FastJsonConverterFactory(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        api = build.create(ApiService.class);
        service = api;
        apiShareService = api;
    }

    public static ApiClient getInstance() {
        // The unlocked check skips synchronization once an instance exists. The second check
        // inside the lock stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }


}
