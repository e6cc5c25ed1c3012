/*
 * Stand-in backend of the older records screens, from the user's trades (card and scan-pay collections of the run).
 * Trade records (v1.0/trade/queryTradeRecords): the trades of one business (busid) in a time range, newest first,
 * ten a page, with the count and total. Arrivals (v1.0/withdraw/queryWithdrawalRecords): each trade settles to the
 * merchant's account, at once (D0, fee 0.2%) while the merchant's D0 is open, else the next day (T1, no fee); the
 * arrivals of a date range, newest first, ten a page.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StubServer.err;
import static server.StubServer.obj;
import static server.StubServer.ok;

final class RecordsArea implements StubServer.Area {
    private static final int PAGE = 10;
    private static final BigDecimal D0_RATE = new BigDecimal("0.002");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private final StubServer server;

    RecordsArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        String key = r.method + " " + r.path;
        if (!key.equals("POST v1.0/trade/queryTradeRecords") && !key.equals("POST v1.0/withdraw/queryWithdrawalRecords")) {
            return null;
        }
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return err(StubServer.TOKEN_ERROR, "登录状态已失效，请重新登录");
        int page;
        LocalDateTime from, to;
        try {
            page = Integer.parseInt(r.str("pageNo"));
            if (key.endsWith("queryTradeRecords")) {
                from = LocalDateTime.parse(r.str("startTime"), SHOWN);
                to = LocalDateTime.parse(r.str("endTime"), SHOWN);
            } else {
                from = LocalDate.parse(r.str("startTime"), DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay();
                to = LocalDate.parse(r.str("endTime"), DateTimeFormatter.BASIC_ISO_DATE).atTime(23, 59, 59);
            }
        } catch (RuntimeException e) {
            return err(StubServer.BAD_PARAM, "查询条件有误");
        }
        if (page < 1 || from.isAfter(to)) return err(StubServer.BAD_PARAM, "查询条件有误");
        if (key.endsWith("queryTradeRecords")) return trades(u, r.str("busid"), from, to, page);
        return ok(arrivals(u, from, to, page));
    }

    private StubServer.Reply trades(StubServer.User u, String busid, LocalDateTime from, LocalDateTime to, int page) {
        if (busid == null) return err(StubServer.BAD_PARAM, "请选择交易类型");
        List<Object[]> found = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (Object[] t : u.trades) {
            LocalDateTime at = (LocalDateTime) t[2];
            if (!busid.equals(t[3]) || at.isBefore(from) || at.isAfter(to)) continue;
            found.add(t);
            total = total.add((BigDecimal) t[1]);
        }
        found.sort(Comparator.comparing((Object[] t) -> (LocalDateTime) t[2]).reversed());
        JSONArray list = new JSONArray();
        for (Object[] t : found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE))) {
            String card = (String) t[4];
            list.add(obj("sid", t[5], "busName", "SCAN".equals(t[3]) ? "扫码收款" : "刷卡收款",
                    "amount", ((BigDecimal) t[1]).setScale(2).toPlainString(),
                    "cardNo", card.length() > 10 ? card.substring(0, 6) + "******" + card.substring(card.length() - 4) : card,
                    "tradeTime", ((LocalDateTime) t[2]).format(SHOWN), "statusName", "交易成功"));
        }
        return ok(obj("totalCount", found.size(), "successCount", found.size(), "totalAmount", total.toPlainString(),
                "list", list));
    }

    private JSONArray arrivals(StubServer.User u, LocalDateTime from, LocalDateTime to, int page) {
        boolean d0 = "1".equals(u.config.getJSONObject("businessStatus").getJSONObject("merchantD0").getString("status"));
        String account = u.merchant == null ? "" : u.merchant.getJSONObject("settle").getString("acctNo");
        List<JSONObject> found = new ArrayList<>();
        for (Object[] t : u.trades) {
            LocalDateTime traded = (LocalDateTime) t[2];
            LocalDateTime at = d0 ? traded : traded.toLocalDate().plusDays(1).atStartOfDay();
            if (at.isAfter(LocalDateTime.now()) || at.isBefore(from) || at.isAfter(to)) continue;
            BigDecimal amount = (BigDecimal) t[1];
            BigDecimal fee = d0 ? amount.multiply(D0_RATE).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO.setScale(2);
            found.add(obj("operatorType", d0 ? "D0" : "T1", "tradeDate", at.format(DateTimeFormatter.BASIC_ISO_DATE),
                    "tradeTime", at.format(COMPACT), "sid", "W" + t[5], "amount", amount.subtract(fee).setScale(2),
                    "feeAmount", fee, "accountNo", account, "status", "2", "statusName", "已到账",
                    "shopNo", u.merchant == null ? "" : u.merchant.getString("shopNo")));
        }
        found.sort(Comparator.comparing((JSONObject o) -> o.getString("tradeTime")).reversed());
        return new JSONArray(new ArrayList<>(found.subList(Math.min(found.size(), (page - 1) * PAGE),
                Math.min(found.size(), page * PAGE))));
    }
}
