// Stand-in for the renamed android-async-http client (com.loopj.lakala.http): holds the app's
// integrity values sent as the X-SHA1 / X-CRC32 headers.
package com.loopj.lakala.http;

public class AsyncHttpClient {
    public static String SHA1 = "sha1_init_default";
    public static String CRC32 = "crc32_init_default";
}
