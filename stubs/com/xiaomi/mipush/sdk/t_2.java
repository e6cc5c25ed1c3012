// Stand-in for the Xiaomi MiPush SDK's client exception (com.xiaomi.mipush.sdk.t, not on Maven Central).
package com.xiaomi.mipush.sdk;

public class t_2 extends Exception {
    public t_2(String message, Throwable cause) {
        super(message, cause);
    }
}
