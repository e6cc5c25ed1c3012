/*
 * Forwards each call to the Logger method with the same name and arguments, so Logger's debug
 * switch also controls this output.
 */
package com.fenvetix.library.util;

/**
 * Short names for Logger.
 */
public class LogUtil {

    public static void print(String msg) {
        Logger.print(msg);
    }

    public static void d(String msg) {
        Logger.d(msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }
}
