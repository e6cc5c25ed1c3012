// Stand-in for Apache Weex org.apache.weex.utils.WXLogUtils: the engine's log.
package org.apache.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static void e(String msg) {
        Log.e("weex", msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e("weex", msg, t);
    }

    public static void w(String msg) {
        Log.w("weex", msg);
    }
}
