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
}
