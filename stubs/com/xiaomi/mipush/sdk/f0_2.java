// Stand-in for the Xiaomi MiPush SDK's registration holder (com.xiaomi.mipush.sdk.f0, not on Maven Central):
// b holds the appId (a) and the registration secret (d); both stay empty until a registration, which
// the stand-in never makes.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class f0_2 {
    private static f0_2 instance;
    public final a_2 b = new a_2();

    public static synchronized f0_2 b(Context context) {
        if (instance == null) {
            instance = new f0_2();
        }
        return instance;
    }

    public static class a_2 {
        public String a;
        public String d;
    }
}
