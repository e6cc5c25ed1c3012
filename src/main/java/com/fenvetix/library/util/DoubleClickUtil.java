package com.fenvetix.library.util;

/**
 * Tells a repeated tap from a new one.
 */
public class DoubleClickUtil {

    private static long lastClickTime;

    /** True when the last tap counted was less than interval ms ago; a new tap is counted otherwise. */
    public static boolean isDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
