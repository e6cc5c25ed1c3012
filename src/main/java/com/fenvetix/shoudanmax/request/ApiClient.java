package com.fenvetix.shoudanmax.request;

import ca.w_2;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    public ApiService api;
    /**
     * Shared static client, replaced every time an ApiClient is constructed.
     */
    public static w_2 httpClient;
    public static ApiClient instance = null;


    public ApiClient() {
        w_2.b_2 builder = new w_2.b_2();
        builder.a(new HeaderInterceptor());
        builder.a(new ResponseLogInterceptor());
        // All calls get a 60-second timeout.
        builder.b(60L, TimeUnit.SECONDS);
        httpClient = new w_2(builder);
        Gson gson = new com.google.gson.GsonBuilder()
                .create();
        Retrofit build = new Retrofit.Builder().baseUrl("https://api.example/mpos_klcs/api/").client(httpClient).addConverterFactory(new FastJsonConverterFactory(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        api = build.create(ApiService.class);
    }

    /**
     * Builds the client on the first call; later calls return the same instance.
     */
    public static ApiClient getInstance() {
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
