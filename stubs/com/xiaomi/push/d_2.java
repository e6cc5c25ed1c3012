// Stand-in for the Xiaomi MiPush SDK's invalid-protobuf exception (com.xiaomi.push.d, not on Maven Central).
package com.xiaomi.push;

import java.io.IOException;

public class d_2 extends IOException {
    public d_2(String message) {
        super(message);
    }
}
