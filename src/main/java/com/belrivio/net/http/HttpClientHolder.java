/*
 * Builds the shared OkHttpClient: each construction makes a fresh builder with a 60-second read
 * timeout and TLS from a lazily created, reused SslFactory, then replaces the static builder and
 * client.
 */
package com.belrivio.net.http;

import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    public static HttpClientHolder instance;
    public static OkHttpClient client;
    public static OkHttpClient.Builder clientBuilder;

    public HttpClientHolder() {
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        if (SslFactory.instance == null) {
            SslFactory.instance = new SslFactory();
        }
        // OkHttp takes the socket factory together with its trust manager, so the first trust
        // manager must be an X509TrustManager.
        clientBuilder.sslSocketFactory(SslFactory.instance.socketFactory, (X509TrustManager) SslFactory.instance.trustManagers[0]);
        client = clientBuilder.build();
    }

    public static class SslFactory {
        public static SslFactory instance;

        public SSLSocketFactory socketFactory;
        public TrustManager[] trustManagers;

        public SslFactory() {
            try {
                // platform default trust managers verify the server certificate chain
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                trustManagers = factory.getTrustManagers();
                SSLContext sc = SSLContext.getInstance("TLS");
                // No key managers are given, so no client certificate is offered; a null
                // SecureRandom selects the default source.
                sc.init(null, trustManagers, null);
                socketFactory = sc.getSocketFactory();
            } catch (Exception e) {
                // On failure the error is only printed and both fields stay null.
                e.printStackTrace();
            }
        }
    }
}
