// Stand-in for the Xiaomi MiPush SDK's message target (com.xiaomi.push.ib, not on Maven Central).
package com.xiaomi.push;

public class ib_2 {
    public long a_6;
    public String a_5;
}
