// Stand-in for the Xiaomi MiPush SDK's thrift object base (com.xiaomi.push.ix, not on Maven Central):
// an action keeps its encoded bytes (see i_2).
package com.xiaomi.push;

public class ix {
    public byte[] data = new byte[0];
}
