/*
 * Pass-through to android.util.Base64, so flags such as Base64.NO_WRAP or Base64.DEFAULT mean
 * exactly what they mean there.
 */
package com.fenvetix.library.encryption;

import android.util.Base64;

/**
 * Base64 with android.util.Base64 flags.
 */
public class Base64Util {

    public static String encodeToString(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String data, int flags) {
        return Base64.decode(data, flags);
    }
}
