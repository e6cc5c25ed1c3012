// Stand-in for the Xiaomi MiPush SDK's unregistration action (com.xiaomi.push.it, not on Maven Central).
package com.xiaomi.push;

public class it extends ix {
}
