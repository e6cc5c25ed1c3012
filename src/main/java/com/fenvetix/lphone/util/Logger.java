package com.fenvetix.lphone.util;

import android.util.Log;

/**
 * Debug log of the laphone reader; silent until enabled with setMode(true).
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();
    private boolean enabled;

    public static Logger getInstace() {
        return INSTANCE;
    }

    public void setMode(boolean enabled) {
        this.enabled = enabled;
    }

    public void print(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
