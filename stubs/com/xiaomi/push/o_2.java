// Stand-in for the Xiaomi MiPush SDK's service region (com.xiaomi.push.o, not on Maven Central).
package com.xiaomi.push;

public enum o_2 {
    China, Global, Europe, Russia, India
}
