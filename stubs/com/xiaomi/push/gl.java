// Stand-in for the Xiaomi MiPush SDK's presence packet (com.xiaomi.push.gl, not on Maven Central).
package com.xiaomi.push;

import app.protocol.ClientInfo;

public class gl extends ClientInfo {
    public b_2 l;
    public String m;
    public int n;
    public a_2 o;

    public gl(b_2 type) {
        this.l = type;
    }

    /** Sets the priority, which must lie in -128..128. */
    public void g(int priority) {
        if (priority < -128 || priority > 128) {
            throw new IllegalArgumentException("Priority value " + priority + " is not valid. Valid range is -128 through 128.");
        }
        this.n = priority;
    }

    public enum b_2 { available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error, probe }

    public enum a_2 { chat, available, away, xa, dnd }
}
