/*
 * Holds a one-thread executor, which runs submitted tasks one at a time in order, and a handler
 * that posts to the main looper.
 */
package app.compress;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public static Executor executor = Executors.newFixedThreadPool(1);
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}
