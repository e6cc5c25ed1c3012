// Stand-in for the Xiaomi MiPush SDK's subscription action (com.xiaomi.push.ir, not on Maven Central).
package com.xiaomi.push;

public class ir extends ix {
}
