// Stand-in for the Xiaomi MiPush SDK's thrift codec (com.xiaomi.push.i, not on Maven Central).
package com.xiaomi.push;

public class i_2 {
    /** The action's bytes, or null when there is no action. */
    public static byte[] c(ix action) {
        return action == null ? null : action.data;
    }

    /** Fills the action from its bytes. */
    public static void b(ix action, byte[] data) {
        action.data = data;
    }
}
