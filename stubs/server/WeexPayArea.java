// Stand-in backend, the weex SDK's terminal scan pay (its trade host, qrcode/api/v1/): a trade token for the reader
// (accessToken: a key and a trade id for the reader's KSN) and the pay by the payer's code the reader scanned (b2c: the
// code comes enciphered under that key; a payment code of 18 digits pays the order as the phone's code does, c2b).
package server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static server.StubServer.obj;
import static server.StubServer.ok;

final class WeexPayArea implements StubServer.Area {
    static final String BAD_CODE = "400003";

    private final StubServer server;
    private final Map<String, String[]> tokens = new HashMap<>();   // txnId -> {ksn, key hex}
    private final SecureRandom random = new SecureRandom();
    private int nextTxn = 1;

    WeexPayArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        String key = r.method + " " + r.path;
        if (key.equals("POST qrcode/api/v1/accessToken")) {
            if (r.str("ksn") == null) return ok(obj("busRetcode", StubServer.BAD_PARAM, "busRetmsg", "缺少终端号"));
            byte[] k = new byte[16];
            random.nextBytes(k);
            String txnId = "T" + (nextTxn++);
            tokens.put(txnId, new String[]{r.str("ksn"), HexFormat.of().withUpperCase().formatHex(k)});
            return ok(obj("cardData", tokens.get(txnId)[1], "txnId", txnId));
        }
        if (!key.equals("POST qrcode/api/v1/b2c")) return null;
        String[] token = tokens.remove(String.valueOf(r.str("txnId")));
        String code = token == null || !token[0].equals(r.str("ksn")) ? null : decipher(token[1], r.str("paymentData"), r.str("length"));
        if (code == null || !code.matches("\\d{18}")) return ok(obj("busRetcode", BAD_CODE, "busRetmsg", "付款码无效"));
        r.path = "qrcode/api/v1/c2b";
        return server.route(r);
    }

    /** The code: triple DES (ECB, key K1 K2 K1) of the zero-padded code, cut to its length; null when it fails. */
    private static String decipher(String keyHex, String dataHex, String length) {
        try {
            byte[] k = HexFormat.of().parseHex(keyHex), k3 = new byte[24];
            for (int i = 0; i < 24; i++) k3[i] = k[i % 16];
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k3, "DESede"));
            byte[] plain = cipher.doFinal(HexFormat.of().parseHex(dataHex));
            return new String(plain, 0, Integer.parseInt(length), StandardCharsets.US_ASCII);
        } catch (Exception e) {
            return null;
        }
    }
}
