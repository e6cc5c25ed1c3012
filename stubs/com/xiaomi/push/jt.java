// Stand-in for the Xiaomi MiPush SDK's thrift transport exception (com.xiaomi.push.jt, not on Maven Central).
package com.xiaomi.push;

public class jt extends Exception {
    public jt(String message) {
        super(message);
    }
}
