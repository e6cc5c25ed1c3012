/*
 * Holds one lazily created singleton that wraps a cached thread pool. execute hands each task to
 * that pool. The pool reuses idle threads and starts new ones when none are free, with no upper
 * bound.
 */
package com.fenvetix.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadPool {

    private static ThreadPool instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
