// Stand-in for the Xiaomi MiPush SDK's connection exception (com.xiaomi.push.gd, not on Maven Central).
package com.xiaomi.push;

import protocol.StreamError;

public class gd extends Exception {
    public final StreamError a;

    public gd(StreamError error) {
        super(String.valueOf(error));
        this.a = error;
    }
}
