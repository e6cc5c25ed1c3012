package com.fenvetix.platform.common;

/**
 * Base address of the platform API, set by the application at start.
 */
public class UrlConfig {
    private static String url = "";

    public static void setUrl(String url) {
        UrlConfig.url = url;
    }

    public static String getUrl() {
        return url;
    }
}
