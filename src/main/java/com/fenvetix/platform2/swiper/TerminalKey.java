package com.fenvetix.platform2.swiper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys of each terminal, by terminal id (the reader's KSN or a virtual terminal's id), as issued when the terminal
 * signs in: the master key (tpk), the work keys (mak for the MAC, pik for the PIN) and the terminal's line number
 * (telecode).
 */
public class TerminalKey {
    private static final Map<String, Keys> keys = new HashMap<>();

    public interface VirtualTerminalSignUpListener {
        void onStart();

        void onSuccess();

        void onError(String message);
    }

    private static class Keys {
        String tpk = "";
        String mak = "";
        String pik = "";
        String lineNo = "";
    }

    private static Keys of(String terminalId) {
        String id = terminalId == null ? "" : terminalId;
        Keys k = keys.get(id);
        if (k == null) {
            keys.put(id, k = new Keys());
        }
        return k;
    }

    public static synchronized String getMasterKey(String terminalId) {
        return of(terminalId).tpk;
    }

    public static synchronized String getMacKey(String terminalId) {
        return of(terminalId).mak;
    }

    /** The terminal's line number: its telecode, else the serial part (last 8 characters) of its KSN. */
    public static synchronized String getLineNo(String terminalId) {
        String ksn = terminalId == null ? "" : terminalId;
        String lineNo = of(terminalId).lineNo;
        return lineNo.isEmpty() ? ksn.substring(Math.max(0, ksn.length() - 8)) : lineNo;
    }

    public static synchronized void setTpk(String terminalId, String tpk) {
        of(terminalId).tpk = tpk;
    }

    public static synchronized void setMac(String terminalId, String mak) {
        of(terminalId).mak = mak;
    }

    public static synchronized void setPik(String terminalId, String pik) {
        of(terminalId).pik = pik;
    }

    /** Forgets the keys of every terminal (e.g. at logout). */
    public static synchronized void clear() {
        keys.clear();
    }

    /**
     * Keeps the keys of a virtual terminal that signed up on the page: data is the sign-up answer, a JSON object with
     * the terminal id (termid, else ksn), tpk, mak, pik and telecode.
     */
    public static void virtualTerminalSignUp2Local(String data, VirtualTerminalSignUpListener listener) {
        listener.onStart();
        try {
            JSONObject o = new JSONObject(data);
            String id = o.optString("termid", o.optString("ksn"));
            if (id.isEmpty() || o.optString("tpk").isEmpty() || o.optString("mak").isEmpty()) {
                listener.onError("签到数据不完整");
                return;
            }
            synchronized (TerminalKey.class) {
                Keys k = of(id);
                k.tpk = o.optString("tpk");
                k.mak = o.optString("mak");
                k.pik = o.optString("pik");
                k.lineNo = o.optString("telecode");
            }
            listener.onSuccess();
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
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
