/*
 * Holds shared OkHttp and Retrofit references in static fields, plus a singleton that the nested
 * Holder class builds on first access to Holder.instance.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {
    public static OkHttpClient service;
    public static Retrofit retrofit;
    public static class Holder {
        public static final ApiClient instance = new ApiClient();
    }
    private ApiClient() {
        new Handler(Looper.getMainLooper());
    }
}
