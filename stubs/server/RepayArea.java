/*
 * Stand-in backend, credit-card repayment area (the older activityMax/creditcardpayment screens): the payment bypass
 * v1.0/mfbp/app/payment/convenience/bypass (envelope sid, tenantId, body.busid): M10003 signs a reader (body.termid,
 * its KSN) in with a new TPK, M10002 issues its work keys MAK and PIK (after M10003), M90000 repays a credit card:
 * its MAC (ANSI X9.19 under the terminal's MAK over the values of amount, busid, inpan, pan, rnd, series, tdtm,
 * termid in that order, joined with spaces) is checked, the paying card (track 2 of otrack) and the repaid card must
 * pass the Luhn check, and each repayment is kept; v1.0/mfbp/app/payment/convenience/creditCards lists the cards the
 * user has repaid. A bypass answer is retData {retcode "00" | code, errmsg, ...}.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class RepayArea implements StubServer.Area {
    private static final String BYPASS = "POST v1.0/mfbp/app/payment/convenience/bypass";
    private static final String[] MAC_FIELDS = {"amount", "busid", "inpan", "pan", "rnd", "series", "tdtm", "termid"};
    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** by KSN: {tpk, mak, pik} */
    private final Map<String, String[]> keys = new HashMap<>();
    /** by userId: the repayments, in order */
    final Map<String, List<JSONObject>> repayments = new HashMap<>();
    private long nextRef = 700001;

    RepayArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        String key = r.method + " " + r.path;
        if (!key.equals(BYPASS) && !key.equals("POST v1.0/mfbp/app/payment/convenience/creditCards")) return null;
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return StubServer.err(StubServer.TOKEN_ERROR, "登录状态已失效，请重新登录");
        if (!key.equals(BYPASS)) {
            JSONArray cards = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject p : repayments.getOrDefault(u.userId, List.of())) {
                if (!seen.contains(p.getString("inpan"))) {
                    seen.add(p.getString("inpan"));
                    cards.add(StubServer.obj("cardNo", p.getString("inpan")));
                }
            }
            return StubServer.ok(cards);
        }
        JSONObject body = r.params.getJSONObject("body");
        String busid = body == null ? null : body.getString("busid");
        String termid = body == null ? null : body.getString("termid");
        if (termid == null || termid.isEmpty()) return answer("A1", "终端号为空");
        String[] k = keys.get(termid);
        switch (String.valueOf(busid)) {
            case "M10003":
                keys.put(termid, new String[]{newKey(), "", ""});
                return StubServer.ok(StubServer.obj("retcode", "00", "tpk", keys.get(termid)[0]));
            case "M10002":
                if (k == null) return answer("A2", "终端未签到");
                k[1] = newKey();
                k[2] = newKey();
                return StubServer.ok(StubServer.obj("retcode", "00", "mak", k[1], "pik", k[2]));
            case "M90000":
                return repay(u, body, k);
            default:
                return answer("A3", "不支持的业务: " + busid);
        }
    }

    private StubServer.Reply repay(StubServer.User u, JSONObject body, String[] k) {
        if (k == null || k[1].isEmpty()) return answer("A2", "终端未签到");
        StringBuilder data = new StringBuilder();
        for (String f : MAC_FIELDS) {
            String v = body.getString(f);
            if (v != null) data.append(data.length() == 0 ? "" : " ").append(v);
        }
        if (!mac(k[1], data.toString()).equals(body.getString("mac"))) return answer("A0", "MAC校验错误");
        String inpan = String.valueOf(body.getString("inpan"));
        if (!luhn(inpan)) return answer("14", "还款卡号无效");
        String tracks = String.valueOf(body.getString("track2"));
        if (tracks.matches("([0-9A-Fa-f]{2})+")) tracks = new String(HexFormat.of().parseHex(tracks), StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("(\\d{12,19})[=D]").matcher(tracks);
        if (!m.find() || !luhn(m.group(1))) return answer("14", "无效卡号");
        String ref = String.valueOf(nextRef++);
        JSONObject p = StubServer.obj("inpan", inpan, "amount", body.getString("amount"), "pan", body.getString("pan"),
                "sid", "RP" + ref, "sysref", ref, "sytm", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        repayments.computeIfAbsent(u.userId, id -> new ArrayList<>()).add(p);
        JSONObject reply = StubServer.obj("retcode", "00");
        reply.putAll(p);
        return StubServer.ok(reply);
    }

    private static StubServer.Reply answer(String code, String msg) {
        return StubServer.ok(StubServer.obj("retcode", code, "errmsg", msg));
    }

    private String newKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().withUpperCase().formatHex(b);
    }

    private static boolean luhn(String pan) {
        if (!pan.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** ANSI X9.19 retail MAC: DES-CBC under the key's left half over the zero-padded bytes, then D(right), E(left). */
    static String mac(String keyHex, String text) {
        try {
            byte[] key = HexFormat.of().parseHex(keyHex);
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            Cipher left = Cipher.getInstance("DES/ECB/NoPadding");
            left.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
            Cipher right = Cipher.getInstance("DES/ECB/NoPadding");
            right.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 8, 8, "DES"));
            byte[] block = new byte[8];
            for (int off = 0; off < Math.max(data.length, 1); off += 8) {
                for (int i = 0; i < 8 && off + i < data.length; i++) block[i] ^= data[off + i];
                block = left.doFinal(block);
            }
            return HexFormat.of().withUpperCase().formatHex(left.doFinal(right.doFinal(block)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
