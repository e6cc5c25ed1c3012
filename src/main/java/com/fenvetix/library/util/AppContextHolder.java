package com.fenvetix.library.util;

import android.app.Application;

import com.fenvetix.library.encryption.EncryApplication;

/**
 * Holds the application for library code that has no context of its own.
 */
public class AppContextHolder {

    public static Application application;

    /** The application set at start, or the running EncryApplication before that. */
    public static Application getApplication() {
        return application != null ? application : EncryApplication.getInstance();
    }
}
