package com.fenvetix.appcomponent.lakalaweex.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) of a page's text under a password (its first 8 bytes, zero-padded): the cipher text in
 * Base64; "" when the data cannot be enciphered or deciphered.
 */
public class DesUtil {

    public static String encryptDES(String data, String psw) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, psw).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptDES(String data, String psw) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, psw).doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String psw) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(psw.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return cipher;
    }
}
