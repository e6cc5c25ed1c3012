/*
 * Continues ID-card recognition after an image upload. It records the server fileName as the front
 * or back picture in registerInfo, then posts the side and the fileName to the ID-card OCR
 * endpoint. The OCR reply goes to IdCardOcrResultCallback for the same side. Failures here are
 * only logged or printed, so the user sees no toast.
 */
package app.merchant.callbacks;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.RequestParams;
import com.belrivio.net.http.ResultServices;

import app.protocol.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardUploadCallback implements HttpListener {
    private final MerchantRegisterActivity activity;
    private final String idCardSide;

    public IdCardUploadCallback(MerchantRegisterActivity activity, String idCardSide) {
        this.activity = activity;
        this.idCardSide = idCardSide;
    }

    @Override
    public void onResult(ResultServices result) {
        if (result.isSuccess()) {
            String resultString = result.retData;
            try {
                JSONObject json = new JSONObject(resultString);
                // The picture name is stored before OCR runs, so registerInfo keeps it even if
                // recognition fails. A side other than front or back stores nothing but is still
                // sent to OCR.
                if ("front".equals(idCardSide)) {
                    activity.registerInfo.setIdCardFrontPic(json.getString("fileName"));
                } else if ("back".equals(idCardSide)) {
                    activity.registerInfo.setIdCardBackPic(json.getString("fileName"));
                }
                String fileName = json.getString("fileName");
                ApiRequest httpRequest = ApiRequest.createWithLoading(activity.hostActivity, "v1.0/business/orc/idcard", HttpRequest.RequestMethod.POST, true);
                RequestParams params = httpRequest.requestParams;
                params.putString("side", idCardSide);
                params.putString("pic", fileName);
                httpRequest.setCallback(new IdCardOcrResultCallback(activity, idCardSide));
                httpRequest.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            SdkUtils.logWithException(null, result.retMsg, null);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        SdkUtils.logWithException(null, activity.getString(R.string.socket_error), null);
    }
}
