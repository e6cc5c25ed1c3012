// Stand-in backend, payment area: scan-pay and card orders, the scan pay itself (the weex SDK's trade host),
// D0 opening and reader binding. Orders and trades are kept in memory; a paid order becomes one of the user's trades.
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import static server.StubServer.err;
import static server.StubServer.obj;
import static server.StubServer.ok;

final class PayArea implements StubServer.Area {
    static final String REGION_BLOCKED = "040123";
    static final String REGION_MESSAGE = "根据监管要求，您当前所在的国家或地区暂不能进行收单交易";
    /** busRetcode of a scan pay: paid, and the two refusals. */
    static final String PAID = "000000", NO_ORDER = "400001", ALREADY_PAID = "400002";

    private final StubServer server;
    private final Map<String, Order> orders = new HashMap<>();   // by orderNo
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
        if (!key.equals("POST v1.0/trade/scanPay/scanPayTrade") && !key.equals("POST v1.0/trade/createOrder")) return null;
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return err(StubServer.TOKEN_ERROR, "登录状态已失效，请重新登录");
        switch (key) {
            case "POST v1.0/trade/scanPay/scanPayTrade": return order(r, u, "scan", r.str("scanPayAmount"));
            default: return order(r, u, r.str("tradeType"), r.str("cardPayAmount"));
        }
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
        String no = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%08d", nextOrder++);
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

    /** The customer pays a scan-pay order (orderNo, amount in fen): the order becomes a trade of today. */
    private StubServer.Reply payByPhone(StubServer.Req r) {
        Order o = orders.get(r.str("orderNo"));
        String amount = r.str("amount");
        if (o == null || !"scan".equals(o.type) || !String.valueOf(o.fen).equals(amount)) {
            return ok(obj("busRetcode", NO_ORDER, "busRetmsg", "订单不存在或金额不符"));
        }
        if (o.paid) return ok(obj("busRetcode", ALREADY_PAID, "busRetmsg", "订单已支付"));
        o.paid = true;
        o.user.trades.add(new Object[]{LocalDate.now(), BigDecimal.valueOf(o.fen, 2)});
        return ok(obj("busRetcode", PAID, "busRetmsg", "交易成功", "total_amount", amount,
                "finish_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))));
    }
}
