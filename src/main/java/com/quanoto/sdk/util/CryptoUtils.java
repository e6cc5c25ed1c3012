package com.quanoto.sdk.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals the liveness request: each field under one random AES key (generateKey, encrypt), and that
 * key under the vendor's RSA public key (encryptKey, CreditKeyHolder.PUBLIC_KEY). All values base64.
 */
public class CryptoUtils {
    public static String generateKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public static String encrypt(String key, String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"));
        return Base64.encodeToString(c.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String encryptKey(String key) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(CreditKeyHolder.PUBLIC_KEY, Base64.NO_WRAP))));
        return Base64.encodeToString(c.doFinal(key.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
