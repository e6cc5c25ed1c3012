/*
 * Downloads an image in a blocking call. execute adds each builder param as a query parameter,
 * runs a GET on one shared OkHttpClient and decodes the body into a Bitmap. Every outcome,
 * including a malformed URL, an HTTP error or a body that is not an image, comes back as an
 * ImageResult instead of a thrown exception. Because the call is synchronous, it belongs off the
 * main thread.
 */
package app.progress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.protocol.ImageResult;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A synchronous request for an image: GET of the builder's URL with its params as the query,
 * the body decoded as a bitmap.
 */
public class HttpRequest2<T> {
    /**
     * One client for all instances, so connections and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final Builder<T> builder;

    public HttpRequest2(Builder<T> builder) {
        this.builder = builder;
    }

    public ImageResult execute() {
        try {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL; the catch below
            // turns that into an error result.
            HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
            for (Map.Entry<String, String> param : builder.params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            Response response = CLIENT.newCall(new Request.Builder().url(url.build()).build()).execute();
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    return new ImageResult(new IOException("HTTP " + response.code()));
                }
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                return bitmap != null ? new ImageResult(bitmap) : new ImageResult(new IOException("not an image"));
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return new ImageResult(e);
        }
    }

    public static class Builder<T> {
        public final String url;
        /**
         * LinkedHashMap keeps insertion order for the query string; a repeated key replaces the
         * value but keeps its first position.
         */
        public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        public Builder(String url) {
            this.url = url;
        }

        /** Adds the params in the map's order (values as text). */
        public Builder<T> addParams(Map<?, ?> map) {
            if (map != null) {
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            return this;
        }
    }
}
