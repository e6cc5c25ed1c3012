/*
 * Stand-in backend of the older account screens: the face check of a logged-in merchant
 * (business/verificationbiometrics/getBiologyKnow). No face engine runs here: the photo passes when it
 * is a decodable image of some bytes, the identity when name and ID number are the merchant's; the
 * result is kept on the merchant's authentication, which the certificate info (v1.0/merchant/getCertificateInfo)
 * reports as isBiopsy ("00": passed).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

final class JoinArea implements StubServer.Area {
    private final StubServer server;

    JoinArea(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply route(StubServer.Req r) {
        boolean face = "business/verificationbiometrics/getBiologyKnow".equals(r.path);
        if (!"POST".equals(r.method) || !face && !"v1.0/merchant/getCertificateInfo".equals(r.path)) return null;
        StubServer.User u = server.authenticate(r.token);
        if (u == null) return StubServer.err(StubServer.TOKEN_ERROR, "登录状态已失效，请重新登录");
        if (u.merchant == null) return StubServer.err(StubServer.BAD_PARAM, "商户未开通");
        if (!face) {
            JSONObject auth = u.merchant.getJSONObject("authentication");
            boolean passed = auth != null && "00".equals(auth.getString("idcardResult")) && "00".equals(auth.getString("photoResult"));
            return StubServer.ok(StubServer.obj("isBiopsy", passed ? "00" : "01"));
        }
        String name = r.str("realName"), id = r.str("idCardNo"), image = r.str("image");
        boolean idOk = name != null && name.equals(u.merchant.getString("contactName"))
                && id != null && id.equals(u.merchant.getString("idcardNo"));
        boolean photoOk = false;
        try {
            photoOk = image != null && Base64.getMimeDecoder().decode(image).length > 0;
        } catch (IllegalArgumentException e) {
            // not base64: no photo
        }
        String idResult = idOk ? "00" : "01", photoResult = idOk && photoOk ? "00" : "01";
        String msg = !idOk ? "身份信息与商户不一致" : photoOk ? "认证通过" : "人像比对未通过";
        JSONObject auth = u.merchant.getJSONObject("authentication");
        if (auth != null) {
            auth.put("idcardResult", idResult);
            auth.put("photoResult", photoResult);
            auth.put("message", msg);
        }
        return StubServer.ok(StubServer.obj("idCardResult", idResult, "photoResult", photoResult, "resultMeg", msg));
    }
}
