// Stand-in for the Xiaomi MiPush SDK's ack action (com.xiaomi.push.ic, not on Maven Central).
package com.xiaomi.push;

public class ic extends ix {
}
