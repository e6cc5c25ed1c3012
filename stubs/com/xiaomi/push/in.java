// Stand-in for the Xiaomi MiPush SDK's registration action (com.xiaomi.push.in, not on Maven Central).
package com.xiaomi.push;

public class in extends ix {
}
