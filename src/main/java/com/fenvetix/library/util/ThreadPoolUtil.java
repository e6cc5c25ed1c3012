package com.fenvetix.library.util;

/**
 * The shared pool under its other name.
 */
public class ThreadPoolUtil {

    public static ThreadPool getInstance() {
        return ThreadPool.getInstance();
    }
}
