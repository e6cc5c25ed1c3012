package com.fenvetix.platform.swiper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys of each reader (by its KSN) as its sign-in gives them: the TPK (M10003), then the work keys MAK and PIK
 * (M10002), hex text; and the MAC that the MAK gives a request.
 */
public class TerminalKey {
    private static final Map<String, String[]> keys = new HashMap<>();

    private static synchronized String[] of(String ksn) {
        String[] k = keys.get(String.valueOf(ksn));
        if (k == null) {
            keys.put(String.valueOf(ksn), k = new String[]{"", "", ""});
        }
        return k;
    }

    public static synchronized void setTpk(String ksn, String tpk) {
        of(ksn)[0] = tpk;
    }

    public static synchronized void setMac(String ksn, String mak) {
        of(ksn)[1] = mak;
    }

    public static synchronized void setPik(String ksn, String pik) {
        of(ksn)[2] = pik;
    }

    public static synchronized String getMac(String ksn) {
        return of(ksn)[1];
    }

    /** The reader's line number: the serial part (last 8 characters) of its KSN. */
    public static String getLineNo(String ksn) {
        return ksn == null ? "" : ksn.substring(Math.max(0, ksn.length() - 8));
    }

    /**
     * ANSI X9.19 MAC (X9.9 with a single-length key) of the text under a hex key: DES-CBC with the key's left half
     * over the zero-padded bytes, the last block then decrypted with the right half and encrypted with the left;
     * 16 hex digits, or "" without a key.
     */
    public static String mac(String keyHex, String text) {
        if (keyHex == null || !keyHex.matches("([0-9A-Fa-f]{16}){1,2}")) {
            return "";
        }
        try {
            byte[] key = hex(keyHex);
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            Cipher left = Cipher.getInstance("DES/ECB/NoPadding");
            left.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
            byte[] block = new byte[8];
            for (int off = 0; off < data.length || off == 0; off += 8) {
                for (int i = 0; i < 8 && off + i < data.length; i++) {
                    block[i] ^= data[off + i];
                }
                block = left.doFinal(block);
            }
            if (key.length == 16) {
                Cipher right = Cipher.getInstance("DES/ECB/NoPadding");
                right.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 8, 8, "DES"));
                block = left.doFinal(right.doFinal(block));
            }
            StringBuilder out = new StringBuilder();
            for (byte b : block) {
                out.append(String.format("%02X", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
