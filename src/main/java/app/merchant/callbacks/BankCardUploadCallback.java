/*
 * Continues the bank-card flow after the image upload. It reads the server-side fileName from the
 * upload reply and posts it as picId to the bank-card OCR endpoint, with the host activity passed
 * for the loading display. The OCR reply goes to BankCardOcrCallback. A malformed reply shows the
 * OCR error toast, while a failed upload or a connection event is only logged.
 */
package app.merchant.callbacks;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.ResultServices;

import app.protocol.SdkUtils;
import config.BusinessFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardUploadCallback implements HttpListener {
    private final MerchantRegisterActivity activity;

    public BankCardUploadCallback(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices result) {
        if (result.isSuccess()) {
            try {
                JSONObject json = new JSONObject(result.retData);
                // getString throws if fileName is absent, which lands in the catch below and shows
                // the toast.
                String fileName = json.getString("fileName");
                ApiRequest httpRequest = ApiRequest.createWithLoading(activity.hostActivity, "v1.0/business/orc/bankCard", HttpRequest.RequestMethod.POST, true);
                httpRequest.requestParams.putString("picId", fileName);
                httpRequest.setCallback(new BankCardOcrCallback(activity));
                httpRequest.execute();
            } catch (JSONException e) {
                e.printStackTrace();
                BusinessFactory.showToastRes(activity.hostActivity, R.string.ocr_bank_card_eror);
            }
        } else {
            // A failed upload is only logged, so the user gets no toast on this path.
            SdkUtils.logWithException(null, result.retMsg, null);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        SdkUtils.logWithException(null, activity.getString(R.string.socket_error), null);
    }
}
