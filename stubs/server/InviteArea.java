/*
 * Stand-in backend of who may invite friends (the older invitation screens). The merchant's invitation state
 * (merchantInvatation of v1.0/merchant/getBusinessStatus) follows from its merchant: under review "03", review
 * refused "04", face check not passed "02" (status "0", with the reason), else "01" with status "1". While the
 * merchant may not invite, v1.0/invitation/generateUrl is refused with that reason; else UserCentreArea answers it.
 * Also the member-interest page the older member screen shows.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import static server.StubServer.obj;

final class InviteArea implements StubServer.Area {
    private final StubServer server;

    InviteArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        boolean status = "v1.0/merchant/getBusinessStatus".equals(r.path);
        if (!"POST".equals(r.method) || !status && !"v1.0/invitation/generateUrl".equals(r.path)) return null;
        StubServer.User u = server.authenticate(r.token);
        if (u == null || u.merchant == null || u.config == null) return null;   // the token error and the rest: answered further on
        JSONObject state = state(u.merchant);
        if (status) {   // brought up to date here; the configuration itself is answered further on
            u.config.getJSONObject("businessStatus").put("merchantInvatation", state);
            return null;
        }
        return "1".equals(state.getString("status")) ? null : StubServer.err(StubServer.BAD_PARAM, state.getString("message"));
    }

    /** The member-interest page (the activity's rules) that the older member screens show. */
    @Override
    public String page(String path) {
        if (!"/skbmax/active/index.html".equals(path)) return null;
        return "<html><head><meta charset=\"utf-8\"><title>会员权益</title></head><body><h1>会员权益</h1>"
                + "<p>邀请好友开通商户并完成首笔交易，每位好友为您带来10元红包和30天0.38%的会员费率。</p></body></html>";
    }

    private static JSONObject state(JSONObject merchant) {
        String review = merchant.getString("reviewStatus");
        JSONObject auth = merchant.getJSONObject("authentication");
        boolean face = auth != null && "00".equals(auth.getString("idcardResult")) && "00".equals(auth.getString("photoResult"));
        if ("0".equals(review)) return obj("code", "03", "status", "0", "message", "商户审核中，审核通过后即可邀请好友");
        if ("2".equals(review)) return obj("code", "04", "status", "0", "message", "商户审核未通过，请修改商户资料后再邀请好友");
        if (!face) return obj("code", "02", "status", "0", "message", "完成实名认证后才能邀请好友，快去认证吧！");
        return obj("code", "01", "status", "1", "message", "邀请有礼");
    }
}
