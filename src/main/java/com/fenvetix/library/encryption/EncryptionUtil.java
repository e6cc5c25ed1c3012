package com.fenvetix.library.encryption;

import android.content.Context;

/**
 * Encrypts values kept on the device (e.g. the saved login name) with a device-bound AES key.
 */
public class EncryptionUtil {

    public static String encrypt(String data, String key) throws Exception {
        return AESUtils.encrypt(data, key);
    }

    public static String decrypt(String data, String key) throws Exception {
        return new String(AESUtils.decrypt(data, key), "UTF-8");
    }

    public static String getKey(Context context) {
        return AESUtils.getImeiAesKey(context);
    }
}
