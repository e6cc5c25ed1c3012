/*
 * Stand-in backend, card-swipe area (com.dorledex.swiper screens): the deposit info of the deposit check, the card
 * trade (v1.0/trade: busid 18X collection, TCCHK check of an IC card's TC), the signed bill (v1.0/trade/uploadSign: the
 * cardholder's signature, a PNG, kept on its trade; sent again, it replaces the one kept) and its details
 * (v1.0/trade/getSignDetail/{sid}, which then show it signed). The issuer is this server: it declines a card whose number fails the Luhn check
 * (14), that has expired (54) or whose amount is over the merchant's single-trade limit (61); while the issuer is set
 * offline, a trade gets the gateway's timeout (HTTP 504) and its outcome stays unknown. An approved collection is
 * recorded among the user's trades (today's amount); an approved deposit trade (tradeType 1) settles the deposit.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class SwiperArea implements StubServer.Area {
    private final StubServer server;
    /** the trades answered so far, by sid */
    private final Map<String, JSONObject> trades = new HashMap<>();
    private long nextRef = 100001;
    boolean issuerOffline;

    SwiperArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        boolean detail = "GET".equals(r.method) && r.path.startsWith("v1.0/trade/getSignDetail/");
        String key = r.method + " " + r.path;
        if (!detail && !key.equals("POST v1.0/trade") && !key.equals("POST v1.0/trade/uploadSign") && !key.equals("POST /v1.0/brushBack/brushBackBusInfo")
                && !key.equals("POST v1.0/brushBack/brushBackBusInfo")) {
            return null;
        }
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return StubServer.err(StubServer.TOKEN_ERROR, "登录状态已失效，请重新登录");
        if (detail) {
            JSONObject t = trades.get(r.path.substring("v1.0/trade/getSignDetail/".length()));
            if (t == null || !u.userId.equals(t.getString("userId"))) return StubServer.err("000404", "交易不存在");
            return StubServer.ok(t.getJSONObject("detail"));
        }
        if (key.endsWith("uploadSign")) return uploadSign(r, u);
        if (key.endsWith("brushBackBusInfo")) {
            if (u.deposit == null) return StubServer.err("000002", "无需缴纳押金");
            return StubServer.ok(StubServer.obj("depositAmt", u.deposit, "depositDescription", "刷卡缴纳押金" + u.deposit + "元",
                    "lpmercd", u.merchant == null ? "" : u.merchant.getString("merchantNo")));
        }
        String busid = r.str("busid");
        if ("TCCHK".equals(busid)) return tcCheck(r, u);
        if ("18X".equals(busid)) return collect(r, u);
        return StubServer.err(StubServer.BAD_PARAM, "不支持的业务: " + busid);
    }

    private StubServer.Reply collect(StubServer.Req r, StubServer.User u) {
        if (u.merchant == null) return StubServer.err("000003", "商户未开通");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("Amount", "amount")).movePointLeft(2);
        } catch (RuntimeException e) {
            return StubServer.err(StubServer.BAD_PARAM, "金额格式错误");
        }
        if (amount.signum() <= 0) return StubServer.err(StubServer.BAD_PARAM, "金额格式错误");
        // the card: track 2 (PAN '=' YYMM service code ...) of the reader's tracks ("first@second-third", hex; the
        // stand-in reader holds no track key, so they come in clear)
        String pan = null, expiry = null;
        String tracks = String.valueOf(r.str("otrack"));
        tracks = tracks.substring(tracks.indexOf('@') + 1);
        if (tracks.matches("([0-9A-Fa-f]{2})+")) tracks = new String(HexFormat.of().parseHex(tracks), StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("(\\d{12,19})[=D](\\d{4})").matcher(tracks);
        if (m.find()) {
            pan = m.group(1);
            expiry = m.group(2);
        }
        if (pan == null || !luhn(pan)) return StubServer.err("14", "无效卡号，请换卡重试");
        YearMonth exp = YearMonth.of(2000 + Integer.parseInt(expiry.substring(0, 2)), Math.max(1, Math.min(12, Integer.parseInt(expiry.substring(2)))));
        if (exp.isBefore(YearMonth.now())) return StubServer.err("54", "卡片已过期");
        JSONObject limit = u.merchant.getJSONObject("tradeLimit");
        if (limit != null && amount.compareTo(new BigDecimal(limit.getString("creditCardPerLimit"))) > 0) {
            return StubServer.err("61", "超出单笔交易限额");
        }
        if (issuerOffline) return StubServer.err(StubServer.GATEWAY_TIMEOUT, "发卡行无应答");
        String sid = "S" + System.nanoTime();
        String sysref = String.format("%012d", nextRef++);
        String sytm = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd HH:mm:ss"));
        String authcode = String.format("%06d", Math.floorMod(sid.hashCode(), 1000000));
        boolean deposit = "1".equals(r.str("tradeType"));
        if (deposit) {
            u.deposit = null;
        } else {
            u.trades.add(StubServer.trade(amount, "18X", pan, sid));
        }
        JSONObject answer = StubServer.obj("sid", sid, "sysref", sysref, "sytm", sytm, "authcode", authcode,
                "tc_asyflag", "0", "acinstcode", "01020000");
        if ("2".equals(r.str("cardtype")) && r.str("icc55") != null) {
            // the issuer's answer to an IC card: tag 91, its ARPC (from the card's ARQC, tag 9F26) and response code "00"
            Matcher arqc = Pattern.compile("9F2608([0-9A-F]{16})").matcher(r.str("icc55"));
            byte[] arpc = sha256((arqc.find() ? arqc.group(1) : "") + "3030");
            byte[] tlv = new byte[12];
            tlv[0] = (byte) 0x91;
            tlv[1] = 0x0A;
            System.arraycopy(arpc, 0, tlv, 2, 8);
            tlv[10] = 0x30;
            tlv[11] = 0x30;
            answer.put("icc55", Base64.getEncoder().encodeToString(tlv));
        }
        String masked = pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4);
        trades.put(sid, StubServer.obj("userId", u.userId, "detail", StubServer.obj(
                "商户名称", u.merchant.getString("merchantName"), "商户编号", u.merchant.getString("merchantNo"),
                "终端编号", String.valueOf(r.str("termid", "psamNo")), "卡号", masked,
                "交易类型", deposit ? "交押金" : "消费", "交易时间", sytm, "参考号", sysref, "授权码", authcode,
                "金额", amount.setScale(2).toPlainString())));
        return StubServer.ok(answer);
    }

    /** The signed bill of one of the user's trades: its signature (a PNG) must decode as an image. */
    private StubServer.Reply uploadSign(StubServer.Req r, StubServer.User u) {
        String sid = r.str("sid");
        JSONObject t = sid == null ? null : trades.get(sid);
        if (t == null || !u.userId.equals(t.getString("userId"))) return StubServer.err("25", "原交易不存在");
        BufferedImage sign;
        try {
            sign = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(String.valueOf(r.str("signature")))));
        } catch (IllegalArgumentException | IOException e) {
            sign = null;
        }
        if (sign == null || r.str("chrtt_code") == null) return StubServer.err(StubServer.BAD_PARAM, "签名或特征码无效");
        t.put("signature", r.str("signature"));
        t.getJSONObject("detail").fluentPut("特征码", r.str("chrtt_code")).put("电子签名", "已签名");
        StubServer.log("trade " + sid + " of " + u.phone + ": signed bill kept (" + sign.getWidth() + "x" + sign.getHeight() + ")");
        return StubServer.ok(StubServer.obj("sid", sid));
    }

    /** A trade's details as getSignDetail answers them (null: no such trade). */
    JSONObject detail(String sid) {
        JSONObject t = trades.get(sid);
        return t == null ? null : t.getJSONObject("detail");
    }

    /** The TC of an approved IC trade: it must name that trade (sid, or srcsid of a synchronous check). */
    private StubServer.Reply tcCheck(StubServer.Req r, StubServer.User u) {
        String sid = r.str("sid", "srcsid");
        JSONObject t = sid == null ? null : trades.get(sid);
        if (t == null || !u.userId.equals(t.getString("userId"))) return StubServer.err("25", "原交易不存在");
        if (r.str("tcvalue") == null) return StubServer.err(StubServer.BAD_PARAM, "缺少TC值");
        JSONObject d = t.getJSONObject("detail");
        d.put("TC", r.str("tcvalue"));
        return StubServer.ok(StubServer.obj("sid", sid, "sysref", d.getString("参考号"), "sytm", d.getString("交易时间")));
    }

    private static byte[] sha256(String text) {
        try {
            return java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.US_ASCII));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
