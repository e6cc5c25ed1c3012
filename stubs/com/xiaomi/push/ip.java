// Stand-in for the Xiaomi MiPush SDK's send-message action (com.xiaomi.push.ip, not on Maven Central).
package com.xiaomi.push;

public class ip extends ix {
}
