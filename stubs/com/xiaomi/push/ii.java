// Stand-in for the Xiaomi MiPush SDK's action container (com.xiaomi.push.ii, not on Maven Central):
// type a_5, encryptAction b_5, encrypted a_10, package b, appId a_8, target a_7, payload a_9.
package com.xiaomi.push;

import java.nio.ByteBuffer;
import java.util.BitSet;

public class ii {
    public hm a_5;
    public boolean b_5;
    public boolean a_10;
    public String b;
    public String a_8;
    public ib_2 a_7;
    public ByteBuffer a_9;
    public final BitSet c = new BitSet(2);

    /** The payload's bytes. */
    public byte[] c() {
        ByteBuffer payload = a_9.duplicate();
        byte[] bytes = new byte[payload.remaining()];
        payload.get(bytes);
        return bytes;
    }
}
