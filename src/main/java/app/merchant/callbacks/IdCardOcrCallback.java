/*
 * Turns the ID-card verification reply into one call to activity.onIdCardVerified, passing the
 * card result, the photo result and the message. A parse error, a server failure or a connection
 * failure each report code 04 with an empty photo result and a fixed retry message. The activity
 * therefore has one entry point for every outcome.
 */
package app.merchant.callbacks;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;

import app.protocol.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardOcrCallback implements HttpListener {
    private final MerchantRegisterActivity activity;

    public IdCardOcrCallback(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices result) {
        if (result.isSuccess()) {
            try {
                JSONObject obj = new JSONObject(result.retData);
                // All three keys are required. If one is missing, getString throws and the reply
                // is reported like a failed request.
                String idCardResult = obj.getString("idCardResult");
                String idCardPhoneResult = obj.getString("photoResult");
                String idCardResultMeg = obj.getString("resultMeg");
                activity.onIdCardVerified(idCardResult, idCardPhoneResult, idCardResultMeg);
            } catch (JSONException e) {
                activity.onIdCardVerified("04", "", "信息获取失败，请重新认证。");
            }
        } else {
            activity.onIdCardVerified("04", "", "信息获取失败，请重新认证。");
            SdkUtils.logWithException(null, result.retMsg, null);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        SdkUtils.logWithException(null, activity.getString(R.string.socket_error), null);
        activity.onIdCardVerified("04", "", "信息获取失败，请重新认证。");
    }
}
