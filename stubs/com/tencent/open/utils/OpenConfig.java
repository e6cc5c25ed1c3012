// Stand-in for the QQ open SDK's per-app config (call written in minified form b_2.b): remembers the app id.
package com.tencent.open.utils;

import android.content.Context;

public class OpenConfig {
    public static String appId;

    public static void setAppId(Context context, String id) {
        appId = id;
    }
}
