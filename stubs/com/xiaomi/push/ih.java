// Stand-in for the Xiaomi MiPush SDK's command/config action (com.xiaomi.push.ih, not on Maven Central).
package com.xiaomi.push;

public class ih extends ix {
}
