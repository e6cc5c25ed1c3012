/*
 * Keeps one lazily built SSLSocketFactory whose only trust manager is the public trustManager
 * below. The context is initialised with no key managers passed and a fresh SecureRandom, and the
 * shared instance hands out the same factory once it is built.
 */
package com.fenvetix.appcomponent.lakalaweex.http;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory that accepts any server certificate (for the SDK's test hosts). FenvetixWeex.initNetWork only
 * creates it; the SDK's HTTP client keeps the platform's trust and hostname checks.
 */
public class TrustAllSSLScoketFactory {
    private static final TrustAllSSLScoketFactory INSTANCE = new TrustAllSSLScoketFactory();
    private SSLSocketFactory sslSocketFactory;

    public static TrustAllSSLScoketFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Both check methods return without throwing, so every client and server chain passes; the
     * accepted-issuer list is empty.
     */
    public final X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Synchronized so concurrent first calls build only one factory. If building throws, the trace
     * is printed and null is returned, and the next call tries again because the field stays null.
     */
    public synchronized SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                sslSocketFactory = context.getSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sslSocketFactory;
    }
}
