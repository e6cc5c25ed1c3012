/*
 * Stand-in backend of the older user-centre screens (member, invitation, share). Invitations: a merchant's
 * link (v1.0/invitation/generateUrl, renewed by refreshUrl, which retires the old code) points at
 * {@code invite/<code>}, the page where a friend signs up with a phone (its call: invitation/register). An invitee
 * succeeds with its first trade (the user's trades); each success brings the inviter a 10.00 red packet and 30 days
 * of the member fee 0.38 (else the fee is 0.60), the periods one after the other (v1.0/invitation/myInfo).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.obj;
import static server.StubServer.ok;

final class UserCentreArea implements StubServer.Area {
    private static final String MEMBER_FEE = "0.38", FEE = "0.60", RED_PACKET = "10.00";
    private final StubServer server;
    private final Map<String, String> codes = new HashMap<>();              // inviter userId -> current code
    private final Map<String, List<String[]>> invitees = new HashMap<>();   // inviter userId -> {phone, createTime}

    UserCentreArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        if (!"POST".equals(r.method) || r.path == null) return null;
        if ("invitation/register".equals(r.path)) return signUp(r.str("inviteCode"), r.str("mobileNum"));
        if (!r.path.startsWith("v1.0/invitation/")) return null;
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return StubServer.err(StubServer.TOKEN_ERROR, "登录状态已失效，请重新登录");
        switch (r.path) {
            case "v1.0/invitation/generateUrl":
                return ok(obj("url", url(codes.computeIfAbsent(u.userId, k -> server.randomToken()))));
            case "v1.0/invitation/refreshUrl":
                codes.put(u.userId, server.randomToken());
                return ok(obj("url", url(codes.get(u.userId))));
            case "v1.0/invitation/myInfo":
                return ok(myInfo(u));
            default:
                return null;
        }
    }

    @Override
    public String page(String path) {
        if (!path.startsWith("/invite/") || !codes.containsValue(path.substring(8))) return null;
        return "<html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body><h1>邀请好友</h1><p>"
                + path.substring(8) + "</p></body></html>";
    }

    private String url(String code) {
        return server.baseUrl() + "invite/" + code;
    }

    private StubServer.Reply signUp(String code, String phone) {
        String inviter = null;
        for (Map.Entry<String, String> e : codes.entrySet()) if (e.getValue().equals(code)) inviter = e.getKey();
        if (inviter == null || phone == null) return StubServer.err(StubServer.BAD_PARAM, "邀请链接已失效");
        StubServer.User self = server.users.get(phone);
        if (self != null && self.userId.equals(inviter)) return StubServer.err(StubServer.BAD_PARAM, "不能邀请自己");
        for (List<String[]> l : invitees.values()) {
            for (String[] i : l) if (i[0].equals(phone)) return StubServer.err(StubServer.BAD_PARAM, "该手机号已被邀请");
        }
        invitees.computeIfAbsent(inviter, k -> new ArrayList<>()).add(new String[]{phone, LocalDate.now().toString()});
        return ok(obj("mobileNum", phone));
    }

    /** The invitee's first trade day, or null before it. */
    private LocalDate firstTrade(String phone) {
        StubServer.User u = server.users.get(phone);
        LocalDate first = null;
        if (u != null) for (Object[] t : u.trades) if (first == null || first.isAfter((LocalDate) t[0])) first = (LocalDate) t[0];
        return first;
    }

    private JSONObject myInfo(StubServer.User u) {
        JSONArray people = new JSONArray(), money = new JSONArray(), fees = new JSONArray();
        LocalDate feeEnd = null;
        for (String[] i : invitees.getOrDefault(u.userId, new ArrayList<>())) {
            LocalDate success = firstTrade(i[0]);
            String masked = i[0].substring(0, 3) + "****" + i[0].substring(7);
            people.add(obj("mobileNum", masked, "createTime", i[1], "successTime", success == null ? "" : success.toString()));
            if (success == null) continue;
            money.add(obj("mobileNum", masked, "recommendAmt", RED_PACKET, "createTime", success.toString()));
            LocalDate begin = feeEnd != null && feeEnd.isAfter(success) ? feeEnd : success;
            feeEnd = begin.plusDays(30);
            fees.add(obj("fee", MEMBER_FEE + "%", "beginTime", begin.toString(), "endTime", feeEnd.toString()));
        }
        boolean member = feeEnd != null && !feeEnd.isBefore(LocalDate.now());
        String code = codes.get(u.userId);
        return obj("fee", member ? MEMBER_FEE : FEE, "feeEndTime", member ? feeEnd.toString() : "",
                "countPerson", people.size(), "redPackageCount", money.size(), "invitationUrl", code == null ? "" : url(code),
                "peopleList", people, "moneyList", money, "feeList", fees);
    }
}
