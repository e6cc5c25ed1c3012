package com.fenvetix.platform2.swiper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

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

    public static synchronized String getPik(String terminalId) {
        return of(terminalId).pik;
    }

    public static synchronized String getLineNo(String terminalId) {
        return of(terminalId).lineNo;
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
}
