// Stand-in for Apache Weex org.apache.weex.WXEnvironment: the engine's process-wide settings.
package org.apache.weex;

import android.app.Application;

import org.apache.weex.utils.LogLevel;

public class WXEnvironment {
    public static Application sApplication;
    public static LogLevel sLogLevel = LogLevel.DEBUG;
    private static boolean apkDebugable;
    private static boolean openDebugLog;

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApkDebugable(boolean debugable) {
        apkDebugable = debugable;
    }

    public static void setOpenDebugLog(boolean open) {
        openDebugLog = open;
    }
}
