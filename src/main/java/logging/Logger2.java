/*
 * Sends each log line to Logcat under one tag and, when a LogListener is set, to that listener as
 * well. Debug, info and warn lines reach the listener as info; only error lines go to onLogError.
 */
package logging;

import android.util.Log;

/**
 * Log of the push helpers: each line goes to Logcat and to the listener set by SdkUtils.initLogging.
 * Level 4 and above is an error.
 */
public class Logger2 {
    private static final String TAG = "Logger2";
    public static LogListener logger;

    public static void log(int level, String message) {
        // For example, level 4 or 6 goes out as an error with no throwable, and level 3 goes out
        // as info.
        if (level >= 4) {
            error(message, null);
        } else {
            info(message);
        }
    }

    public static void debug(String message) {
        Log.d(TAG, message);
        if (logger != null) {
            logger.onLogInfo(message);
        }
    }

    public static void info(String message) {
        Log.i(TAG, message);
        if (logger != null) {
            logger.onLogInfo(message);
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
        if (logger != null) {
            logger.onLogInfo(message);
        }
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
        if (logger != null) {
            logger.onLogError(message, throwable);
        }
    }

    public static void error(Throwable throwable) {
        // A null throwable gives the message "null".
        error(String.valueOf(throwable), throwable);
    }

    public static void exception(Throwable throwable) {
        error(String.valueOf(throwable), throwable);
    }
}
