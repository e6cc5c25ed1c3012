// Stand-in for the Xiaomi MiPush SDK's notification action (com.xiaomi.push.id, not on Maven Central).
package com.xiaomi.push;

import java.util.BitSet;

public class id extends ix {
    public final BitSet h = new BitSet(4);
}
