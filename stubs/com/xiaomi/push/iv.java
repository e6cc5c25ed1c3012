// Stand-in for the Xiaomi MiPush SDK's unsubscription action (com.xiaomi.push.iv, not on Maven Central).
package com.xiaomi.push;

public class iv extends ix {
}
