// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.MiPushClient): push switched on or off.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static boolean pushEnabled = true;

    public static void enablePush(Context context) {
        pushEnabled = true;
    }

    public static void disablePush(Context context) {
        pushEnabled = false;
    }
}
