package com.fenvetix.library.util;

/**
 * Environment of the running app, and the one setting that points every server address the code
 * names at another server: the system property "app.server" (e.g. http://127.0.0.1:8080/).
 */
public class EnvConfig {
    public static String environment = "Produce";
    public static boolean isTestEnv = false;
    /**
     * scheme://host[:port]/ that replaces the server part of the code's URLs; null keeps them.
     */
    public static String server = System.getProperty("app.server");

    /**
     * Returns codeUrl with its scheme://host[:port]/ part replaced by server, keeping the path.
     */
    public static String url(String codeUrl) {
        if (server == null || server.isEmpty() || codeUrl == null) {
            return codeUrl;
        }
        int scheme = codeUrl.indexOf("://");
        if (scheme < 0) {
            return codeUrl;
        }
        int slash = codeUrl.indexOf('/', scheme + 3);
        String path = slash < 0 ? "" : codeUrl.substring(slash + 1);
        return (server.endsWith("/") ? server : server + "/") + path;
    }
}
