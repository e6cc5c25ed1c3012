/*
 * Stand-in backend, stock merchants: a merchant whose review did not pass submits its settlement
 * account again (v1.0/merchantRegister/stockRegister), the older login-message screen's way. The
 * account is checked as registration checks it (MerchantArea's card BINs); the merchant goes back
 * under review (reviewStatus 0) with the new account. In-memory state: the user's merchant.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import static server.StubServer.BAD_PARAM;
import static server.StubServer.TOKEN_ERROR;
import static server.StubServer.err;
import static server.StubServer.obj;
import static server.StubServer.ok;

final class StockArea implements StubServer.Area {
    private final StubServer server;

    StockArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        if (!"POST".equals(r.method) || !"v1.0/merchantRegister/stockRegister".equals(r.path)) return null;
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return err(TOKEN_ERROR, "登录状态已失效，请重新登录");
        JSONObject m = u.merchant;
        if (m == null) return err(BAD_PARAM, "商户未开通");
        if ("1".equals(m.getString("reviewStatus"))) return err(MerchantArea.REFUSED, "商户已审核通过，无需重新提交");
        String accountType = r.str("accountType"), accountName = r.str("accountName"), accountNo = r.str("accountNo");
        if ("0".equals(accountType)) {
            if (!m.getString("contactName").equals(accountName)) return err(MerchantArea.REFUSED, "个人账户名称须与身份证姓名一致");
            String[] b = MerchantArea.lookup(accountNo);
            if (b == null) return err(MerchantArea.REFUSED, "暂不支持此银行，请更换银行卡");
            if ("C".equals(b[3])) return err(MerchantArea.REFUSED, "结算账户不能使用信用卡");
            if (!b[2].equals(r.str("bankNo"))) return err(MerchantArea.REFUSED, "开户银行与卡号不符");
        } else if (accountName == null || accountNo == null || r.str("bankNo") == null) {
            return err(BAD_PARAM, "请填写对公账户信息");
        }
        m.put("settle", obj("acctName", accountName, "acctNo", accountNo, "acctType", "0".equals(accountType) ? "PRIVATE" : "PUBLIC",
                "bankName", r.str("bankName"), "bankNo", r.str("bankNo")));
        m.put("reviewStatus", "0");
        return ok(obj("userId", u.userId, "loginName", u.phone, "userStatus", "01", "status", "01", "merchant", m));
    }
}
