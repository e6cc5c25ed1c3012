// Stand-in for the Xiaomi MiPush SDK's feedback action (com.xiaomi.push.io, not on Maven Central).
package com.xiaomi.push;

public class io_2 extends ix {
}
