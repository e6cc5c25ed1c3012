package com.fenvetix.library.encryption;

import android.content.Context;

/**
 * EncryptionUtil under the names the privacy screen uses.
 */
public class EncryptUtil extends EncryptionUtil {

    public static String encryptKey(String data, String key) throws Exception {
        return encrypt(data, key);
    }

    public static String getDeviceKey(Context context) {
        return getKey(context);
    }
}
