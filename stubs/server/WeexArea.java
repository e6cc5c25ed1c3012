// Stand-in backend, weex area: the pre-signing of a card before a page's payment (v1.0/cnp/preSign, KLCSNativeCallBackModule
// onPrePay) and the weex SDK's own merchant lookup (tesseract/api/v1/merQuery, NativeNetRequest.merQuery), which answers
// in the SDK's envelope {success, resultObj} / {success:false, errorContext:{errorStack:[{errorMsg}]}} to the holder of a
// token from necklace/oauth/fetchAccessToken.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WeexArea implements StubServer.Area {
    private final StubServer server;
    /** userId -> card number -> agreement number of its pre-signing */
    private final Map<String, Map<String, String>> agreements = new HashMap<>();

    WeexArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        switch (r.method + " " + r.path) {
            case "POST v1.0/cnp/preSign": return preSign(r);
            case "POST tesseract/api/v1/merQuery": return merQuery(r);
            default: return null;
        }
    }

    /** The card's agreement number (a new one on its first pre-signing: transType "01", else "02"). */
    private StubServer.Reply preSign(StubServer.Req r) {
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return StubServer.err(StubServer.TOKEN_ERROR, "登录状态已失效，请重新登录");
        String pan = r.str("pan");
        if (pan == null || !pan.matches("\\d{12,19}")) return StubServer.err(StubServer.BAD_PARAM, "卡号格式错误");
        Map<String, String> cards = agreements.computeIfAbsent(u.userId, k -> new HashMap<>());
        boolean known = cards.containsKey(pan);
        String agreeNo = cards.computeIfAbsent(pan, k -> String.format("AG%s%04d", u.userId, cards.size() + 1));
        return StubServer.ok(StubServer.obj("lklagreNo", agreeNo, "transType", known ? "02" : "01", "custId", u.userId));
    }

    /** The merchant of the token's user for the business, its shop (if one is asked for) and terminal. */
    private StubServer.Reply merQuery(StubServer.Req r) {
        StubServer.User u = server.sdkTokens.get(r.token);
        if (u == null) return sdkError("授权已失效，请重新授权");
        if (r.str("busId") == null || r.str("systemCode") == null) return sdkError("参数不能为空");
        JSONArray found = new JSONArray();
        JSONObject m = u.merchant;
        String shopNo = r.str("shopNo");
        if (m != null && (shopNo == null || shopNo.equals(m.getString("shopNo")))) {
            found.add(StubServer.obj("shopNo", m.getString("shopNo"), "termId", m.getString("termId"), "mobile", m.getString("mobile")));
        }
        return new StubServer.Reply(null, null, StubServer.obj("success", true, "resultObj", found));
    }

    private static StubServer.Reply sdkError(String msg) {
        return new StubServer.Reply(null, null, StubServer.obj("success", false,
                "errorContext", StubServer.obj("errorStack", new JSONArray(List.of(StubServer.obj("errorMsg", msg))))));
    }
}
