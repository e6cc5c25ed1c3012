/*
 * Symmetric AES helpers plus a device-bound key. encrypt takes UTF-8 text and returns Base64
 * without line breaks; decrypt reverses this and returns raw bytes. getImeiAesKey builds the
 * 16-character key from the IMEI so the same device always derives the same key.
 */
package com.fenvetix.library.encryption;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.fenvetix.library.util.DeviceUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 16-character key; cipher text is Base64 (no wrap).
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * The key's UTF-8 bytes must be 16, 24 or 32 long, or Cipher.init throws; the keys from
     * getImeiAesKey are 16 ASCII characters.
     */
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static byte[] decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
    }

    /** AES key derived from the device IMEI, 16 characters; a fixed key when there is no IMEI. */
    public static String getImeiAesKey(Context context) {
        // getIMEI returns "" rather than null, so the empty check covers both a missing IMEI and a
        // missing permission.
        String imei = DeviceUtil.getIMEI(context);
        if (TextUtils.isEmpty(imei)) {
            return "REPLACE_WITH_KEY";
        }
        // The 8-character prefix plus the 9-character suffix makes str at least 18 long for any
        // non-empty IMEI, so substring(0, 16) cannot fail.
        String str = "!@#$%^&*" + imei + "asdfghjkl";
        // A 15-digit IMEI is shorter than 16, so the key becomes the 8-character prefix followed
        // by the first 8 IMEI digits; an IMEI of 16 or more characters gives its first 16.
        return imei.length() >= 16 ? imei.substring(0, 16) : str.substring(0, 16);
    }
}
