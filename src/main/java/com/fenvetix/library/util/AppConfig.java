package com.fenvetix.library.util;

import android.app.Application;

/**
 * Library settings set at start by UtilsInitializer: the application, test mode, and the asset
 * names of the client certificate and its trust store.
 */
public class AppConfig {

    public static Application application;

    public static boolean testMode = false;

    public static String clientCertFile = "client.p12";

    public static String trustStoreFile = "trust.bks";

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /** A switch of the app's settings (its preferences), or the default when it was never set. */
    public boolean getBoolean(String key, boolean defValue) {
        return LklPreferences.getInstance().getBoolean(key, defValue);
    }
}
