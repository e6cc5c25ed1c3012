// Stand-in for the MAC of the native library libFenvetixNative (not in the repository): the MAC key (hex) is
// deciphered under the master key (hex) with triple DES (ECB), then the data's triple-DES CBC-MAC (zero padding, zero
// IV) is computed under it, in hex; no MAC (null) while the terminal has no keys.
package com.fenvetix.library.jni;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class NativeMac {
    static String generateMac(String masterKey, String macKey, String data) {
        if (masterKey == null || masterKey.isEmpty() || macKey == null || macKey.isEmpty() || data == null) {
            return null;
        }
        try {
            byte[] mak = crypt(Cipher.DECRYPT_MODE, "DESede/ECB/NoPadding", HexFormat.of().parseHex(masterKey), HexFormat.of().parseHex(macKey));
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            byte[] out = crypt(Cipher.ENCRYPT_MODE, "DESede/CBC/NoPadding", mak, Arrays.copyOf(bytes, Math.max(8, (bytes.length + 7) / 8 * 8)));
            return HexFormat.of().withUpperCase().formatHex(out, out.length - 8, out.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** key: 8 or 16 bytes (K1 K2 K1). */
    private static byte[] crypt(int mode, String transformation, byte[] key, byte[] data) throws Exception {
        byte[] k = new byte[24];
        for (int i = 0; i < 24; i++) k[i] = key[i % key.length];
        Cipher cipher = Cipher.getInstance(transformation);
        if (transformation.contains("CBC")) cipher.init(mode, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
        else cipher.init(mode, new SecretKeySpec(k, "DESede"));
        return cipher.doFinal(data);
    }
}
