/*
 * Handles a successful registration reply by reporting the face-verification outcome to the server
 * in a separate POST, whose reply goes to BiopsySubmitCallback. It then saves the returned
 * merchant data when there is any and opens the registration-success screen. The report is sent
 * before navigation but does not hold it up. On failure the server message is shown as a toast and
 * nothing else happens.
 */
package app.merchant.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.ralbevex.register.MerchantRegisterModule;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.ralbevex.register.merchant.RegisterSuccessActivity;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.NameValuePair;
import com.belrivio.net.http.NameValuePair2;
import com.belrivio.net.http.ResultServices;

import java.util.ArrayList;

import bankcard.BaseManager;
import config.BusinessFactory;
import registry.ModuleRegistry;
import util.PathJoiner;

public class BiopsyResultCallback implements HttpListener {
    private final MerchantRegisterActivity activity;

    public BiopsyResultCallback(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices result) {
        if (result.isSuccess()) {
            //上报活体认证结果
            BaseManager manager = AppConfigSingleton.getInstance();
            // A face status of "00" is sent as isBiopsy 1. Any other status, including null, is
            // sent as 0.
            boolean isBiopsy = "00".equals(activity.registerInfo.getFaceStatus());
            String biospyMessage = activity.registerInfo.getFaceVerifyMsg();
            BiopsySubmitCallback callback = new BiopsySubmitCallback(activity);
            String isBiopsyValue = isBiopsy ? "1" : "0";
            ArrayList<NameValuePair2> params = new ArrayList<>();
            params.add(new NameValuePair("isBiopsy", isBiopsyValue));
            // The stored face-verification message is sent joined after an Android: prefix.
            params.add(new NameValuePair("message", PathJoiner.join("Android:", biospyMessage)));
            // Navigation below does not wait for this reply, so the success screen opens even if
            // the report fails.
            manager.sendRequest("merchant/sendBiopsyResult", params, null, HttpRequest.RequestMethod.POST, callback, false, false);
            //保存商户信息
            if (!TextUtils.isEmpty(result.retData)) {
                ModuleRegistry.getGlobalConfig(MerchantRegisterModule.class).getNavigationService();
                DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson(JSON.parseObject(result.retData));
            }
            activity.startActivity(new Intent(activity, RegisterSuccessActivity.class));
        } else {
            BusinessFactory.showToast(activity.hostActivity, result.retMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
    }
}
