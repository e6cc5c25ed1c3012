/*
 * One key, public or private, is loaded into the shared field and then used by both encrypt and
 * decrypt. Cipher text travels as lower-case hex made by toHex and read back by fromHex. Each
 * operation creates a fresh Cipher, so the only state kept between calls is the key.
 */
package com.fenvetix.library.encryption;

import android.util.Base64;

import com.fenvetix.library.util.Logger;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with a Base64 key (X.509 public or PKCS#8 private). Cipher text is a hex
 * string. A missing or bad key is logged, and encrypt/decrypt then give "".
 */
public class RSAEncrypt {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Whichever load call ran last wins, since both load methods overwrite this field.
     */
    protected Key key;

    public RSAEncrypt() {
    }

    /**
     * A bad key is only logged here, leaving key null so that later calls return "".
     */
    public RSAEncrypt(String publicKey) {
        try {
            loadPublicKey(publicKey);
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    public void loadPublicKey(String publicKey) throws Exception {
        // Base64.DEFAULT decoding also accepts keys that contain line breaks.
        byte[] der = Base64.decode(publicKey, Base64.DEFAULT);
        key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public void loadPrivateKey(String privateKey) throws Exception {
        byte[] der = Base64.decode(privateKey, Base64.DEFAULT);
        key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** Encrypts with the loaded key; hex text. */
    public String encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // With a null or unsuitable key, init throws and the catch below returns "".
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return toHex(cipher.doFinal(data));
        } catch (Exception e) {
            Logger.printException(e);
            return "";
        }
    }

    /** Decrypts hex cipher text (given as its bytes) with the loaded key. */
    public String decrypt(byte[] hexData) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The bytes are read as UTF-8 hex text, turned back into cipher bytes, decrypted, and
            // the plain bytes are decoded as UTF-8.
            return new String(cipher.doFinal(fromHex(new String(hexData, "UTF-8"))), "UTF-8");
        } catch (Exception e) {
            Logger.printException(e);
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The byte formats unsigned, so 0x0A gives "0a" and -1 gives "ff"; each byte becomes
            // exactly two characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        // An odd-length string drops its last character, because length / 2 rounds down.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Each pair is read as base 16, for example "ff" gives 255, cast to byte -1; a non-hex
            // pair throws, which decrypt turns into "".
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
