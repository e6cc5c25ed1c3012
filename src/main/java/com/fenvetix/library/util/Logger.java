/*
 * Writes to the platform log, under a fixed tag or a given one, and only while the library's DEBUG
 * flag is on. The short overloads supply the default tag.
 */
package com.fenvetix.library.util;

import android.util.Log;

import com.fenvetix.library.LibConfig;

/**
 * Log output, written only while LibConfig.DEBUG is on.
 */
public class Logger {

    private static final String TAG = "fenvetix";

    public static void print(String msg) {
        print(TAG, msg);
    }

    public static void print(String tag, String msg) {
        if (LibConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null", so the log call always
            // receives a string.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LibConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LibConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (LibConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void printException(Throwable e) {
        // A null throwable is skipped. Otherwise the stack trace is logged together with the
        // message.
        if (LibConfig.DEBUG && e != null) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
