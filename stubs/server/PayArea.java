// Stand-in backend, payment area: scan-pay and card orders, the scan pay itself (the weex SDK's trade host),
// D0 opening and reader binding. Orders and trades are kept in memory; a paid order becomes one of the user's trades.
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static server.StubServer.err;
import static server.StubServer.obj;
import static server.StubServer.ok;

final class PayArea implements StubServer.Area {
    static final String REGION_BLOCKED = "040123";
    static final String REGION_MESSAGE = "根据监管要求，您当前所在的国家或地区暂不能进行收单交易";
    /** busRetcode of a scan pay: paid, and the two refusals; of a query: paid, unknown order, or waiting for the payer. */
    static final String PAID = "000000", NO_ORDER = "400001", ALREADY_PAID = "400002", WAITING = "400004";

    private static final Set<String> PATHS = Set.of("POST v1.0/trade/scanPay/scanPayTrade", "POST v1.0/trade/createOrder",
            "POST v1.0/business/mpos/d0/openAccount", "POST v1.0/terminal/check/", "POST v1.0/terminal/bindNotice/");

    private final StubServer server;
    private final Map<String, Order> orders = new HashMap<>();   // by orderNo
    private final Map<String, String> terminals = new HashMap<>();   // psamNo -> userId of the merchant it is bound to
    private int nextOrder = 1;

    private static final class Order {
        StubServer.User user;
        String type;       // scan pay, or the createOrder tradeType ("1" deposit, "2" card)
        long fen;
        boolean paid;
    }

    PayArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        String key = r.method + " " + r.path;
        if (key.equals("POST qrcode/api/v1/c2b")) return payByPhone(r);
        if (key.equals("POST qrcode/api/v1/query")) return query(orders.get(r.str("mfbpOrderNo")));
        if (!PATHS.contains(key)) return null;
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return err(StubServer.TOKEN_ERROR, "登录状态已失效，请重新登录");
        switch (key) {
            case "POST v1.0/trade/scanPay/scanPayTrade": return order(r, u, "scan", r.str("scanPayAmount"));
            case "POST v1.0/trade/createOrder": return order(r, u, r.str("tradeType"), r.str("cardPayAmount"));
            case "POST v1.0/business/mpos/d0/openAccount": return openD0(u);
            case "POST v1.0/terminal/check/": return checkTerminal(u, r.str("psamNo"));
            default: return bindTerminal(u, r.str("psamNo"));
        }
    }

    /** Opens D0 withdrawals for the merchant: its merchantD0 status becomes open. */
    private StubServer.Reply openD0(StubServer.User u) {
        if (u.merchant == null) return err(StubServer.BAD_PARAM, "请先开通商户");
        JSONObject d0 = u.config.getJSONObject("businessStatus").getJSONObject("merchantD0");
        if ("1".equals(d0.getString("status"))) return err(StubServer.BAD_PARAM, "D0提款已开通");
        d0.fluentPut("status", "1").fluentPut("code", "00").put("message", "D0已开通");
        return ok(obj("status", "1"));
    }

    /** status "1" when the reader is bound to this merchant, else "0". */
    private StubServer.Reply checkTerminal(StubServer.User u, String psamNo) {
        if (psamNo == null) return err(StubServer.BAD_PARAM, "缺少终端号");
        return ok(obj("status", u.userId.equals(terminals.get(psamNo)) ? "1" : "0"));
    }

    /**
     * Binds a free reader to the merchant (status "0": the page may now bind it); a reader of another merchant is
     * refused. Business statuses that waited for a reader (code "05") open.
     */
    private StubServer.Reply bindTerminal(StubServer.User u, String psamNo) {
        if (psamNo == null) return err(StubServer.BAD_PARAM, "缺少终端号");
        String owner = terminals.get(psamNo);
        if (owner != null && !owner.equals(u.userId)) return err("040201", "该刷卡器已绑定其他商户");
        terminals.put(psamNo, u.userId);
        JSONObject status = u.config.getJSONObject("businessStatus");
        for (String k : status.keySet()) {
            JSONObject s = status.getJSONObject(k);
            if ("05".equals(s.getString("code"))) s.fluentPut("status", "1").put("code", "00");
        }
        return ok(obj("status", "0"));
    }

    /** A new order of amount fen; refused outside the region where collecting is allowed. */
    private StubServer.Reply order(StubServer.Req r, StubServer.User u, String type, String fen) {
        long amount;
        try {
            amount = Long.parseLong(fen);
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (amount <= 0 || type == null) return err(StubServer.BAD_PARAM, "交易金额有误");
        if (outsideRegion(r.location)) return err(REGION_BLOCKED, REGION_MESSAGE);
        Order o = new Order();
        o.user = u;
        o.type = type;
        o.fen = amount;
        String no = String.format("%016d", nextOrder++);
        orders.put(no, o);
        StubServer.log("order " + no + " (" + type + ") of " + u.phone + ": " + amount + " fen");
        return ok(obj("orderNo", no));
    }

    /** The app sends "lat,lng"; collecting is allowed in mainland China (and where no position is known). */
    static boolean outsideRegion(String location) {
        if (location == null || location.isEmpty()) return false;
        try {
            String[] p = location.split(",");
            double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
            return lat < 18 || lat > 54 || lng < 73 || lng > 135;
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** The state of a scan-pay order (the weex SDK's query). */
    private static StubServer.Reply query(Order o) {
        if (o == null || !"scan".equals(o.type)) return ok(obj("busRetcode", NO_ORDER, "busRetmsg", "订单不存在"));
        return ok(o.paid ? obj("busRetcode", PAID, "busRetmsg", "交易成功") : obj("busRetcode", WAITING, "busRetmsg", "订单待支付"));
    }

    /** The customer pays a scan-pay order (orderNo, amount in fen): the order becomes a trade of today. */
    private StubServer.Reply payByPhone(StubServer.Req r) {
        Order o = orders.get(r.str("orderNo"));
        String amount = r.str("amount");
        if (o == null || !"scan".equals(o.type) || !String.valueOf(o.fen).equals(amount)) {
            return ok(obj("busRetcode", NO_ORDER, "busRetmsg", "订单不存在或金额不符"));
        }
        if (o.paid) return ok(obj("busRetcode", ALREADY_PAID, "busRetmsg", "订单已支付"));
        o.paid = true;
        o.user.trades.add(StubServer.trade(BigDecimal.valueOf(o.fen, 2), "SCAN", "", r.str("orderNo")));
        return ok(obj("busRetcode", PAID, "busRetmsg", "交易成功", "total_amount", amount,
                "finish_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))));
    }
}
