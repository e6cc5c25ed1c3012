package com.fenvetix.lphone.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key helpers of the laphone reader: the test-key file, hex, triple DES and its MAC.
 */
public class KeyUtil {
    /**
     * Key the entries of the test-key file are encrypted under. Like the controller's ENCRYPTKEY it is
     * all zeros until the real key is set.
     */
    public static byte[] FILE_KEY = new byte[16];

    /** The non-empty lines of the key file, trimmed. */
    public static String[] fileToData(InputStream is) {
        List<String> lines = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().length() > 0) {
                    lines.add(line.trim());
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines.toArray(new String[0]);
    }

    /** Hex text to bytes, "0AFF" to {0x0A, 0xFF}. */
    public static byte[] strToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Triple DES (ECB) of data, a multiple of 8 bytes, under an 8- or 16-byte key. */
    public static byte[] desEncrypt(byte[] key, byte[] data) {
        return crypt(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", key, data);
    }

    /** Decrypts a key-file entry under FILE_KEY. */
    public static byte[] desDecrypt(byte[] data) {
        return crypt(Cipher.DECRYPT_MODE, "DESede/ECB/NoPadding", FILE_KEY, data);
    }

    /** Triple DES CBC-MAC of data (zero-padded to 8-byte blocks, zero IV): the last 8-byte block. */
    public static byte[] getMac(byte[] data, byte[] key) {
        byte[] padded = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
        byte[] out = crypt(Cipher.ENCRYPT_MODE, "DESede/CBC/NoPadding", key, padded);
        return Arrays.copyOfRange(out, out.length - 8, out.length);
    }

    private static byte[] crypt(int mode, String transformation, byte[] key, byte[] data) {
        byte[] k = new byte[24];
        for (int i = 0; i < 24; i++) {
            k[i] = key[i % (key.length == 8 ? 8 : 16)];
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec spec = new SecretKeySpec(k, "DESede");
            if (transformation.contains("CBC")) {
                cipher.init(mode, spec, new IvParameterSpec(new byte[8]));
            } else {
                cipher.init(mode, spec);
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
