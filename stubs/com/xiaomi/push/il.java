// Stand-in for the Xiaomi MiPush SDK's notification action (com.xiaomi.push.il, not on Maven Central).
package com.xiaomi.push;

public class il extends ix {
}
