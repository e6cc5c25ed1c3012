// Stand-in for the Xiaomi MiPush SDK's tiny-data item (com.xiaomi.push.hq, not on Maven Central): the items an
// app.protocol.UploadCallback is handed; no member of it is called there.
package com.xiaomi.push;

public class hq {
}
