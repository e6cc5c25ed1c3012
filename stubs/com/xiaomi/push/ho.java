// Stand-in for the Xiaomi MiPush SDK's collection types (com.xiaomi.push.ho, not on Maven Central): the broadcast
// actions app.protocol.ActionConstants names, each with its code y (numbered in order here).
package com.xiaomi.push;

public enum ho {
    BroadcastActionRestarted(1), BroadcastActionChanged(2);

    public final int y;

    ho(int y) {
        this.y = y;
    }
}
