// Stand-in for Meizu push's DebugLogger (com.meizu.cloud.pushinternal, not on Maven Central): tagged logging.
package com.meizu.cloud.pushinternal;

import android.util.Log;

public class DebugLogger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
