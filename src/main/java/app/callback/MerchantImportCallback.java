/*
 * Handles the result returned when the merchant-import pages close. When the parsed response
 * reports business success, it shows a progress dialog over the top activity and refreshes user
 * info through SessionBridge. It then reloads config, opens RegisterSuccessActivity and finishes
 * that top activity. The config reload runs whether the user-info fetch fails or succeeds, because
 * onSuccess saves merchant info when the server reported success and then calls onFailure. A
 * non-success response or an exception leaves the screen unchanged.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.manager.ActivityManager;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.DialogController;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.ralbevex.register.merchant.RegisterSuccessActivity;
import com.fenvetix.shoudanmax.ui.pay.business.MerchantImportBusiness;

import app.dorledex.bridge.SessionBridge;
import listener.ResultCallback;

import java.util.Map;

public class MerchantImportCallback implements FenvetixWeex.PagesBackListener {

    public final MerchantImportBusiness business;

    public MerchantImportCallback(MerchantImportBusiness business) {
        this.business = business;
    }

    @Override
    public void onPagesBackListener(Map<String, Object> result) {
        try {
            String data = JSON.toJSONString(result);
            // The raw MobileFinanceResp class is parsed without a type argument, because only the
            // success flag is read here.
            MobileFinanceResp resp = JSON.parseObject(data, MobileFinanceResp.class);
            if (resp.isBusinessSuccess()) {

                DialogController dialogController = new DialogController();
                // The top activity is captured now, so the activity finished at the end is the one
                // that was on top when the pages returned, even if the stack changes during the
                // requests.
                final Activity topActivity = ActivityManager.getInstance().getTopActivity();
                dialogController.show(topActivity);
                SessionBridge.getInstance().fetchUserInfo(new BaseObserver(business.context, false, false) {
                    @Override
                    public void onFailure(Throwable throwable) {

                        SessionBridge.getInstance().loadConfig(business.context, false, new ResultCallback() {
                            @Override
                            public void onResult(boolean success, String msg) {

                                // The dialog is dismissed and navigation proceeds whatever the
                                // success flag of the config load, so the user always reaches the
                                // success screen.
                                dialogController.dismissDelayed();

                                business.context.startActivity(new Intent(business.context, RegisterSuccessActivity.class));
                                topActivity.finish();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object o) {

                        ResponseResult responseResult = (ResponseResult) o;
                        if (responseResult.isSuccess()) {
                            DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson((JSONObject) responseResult.retData);
                        }
                        // Continue with the same flow as a failed request.
                        onFailure(null);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions are only printed; no message or navigation follows.
            e.printStackTrace();
            e.getMessage();
        }
    }
}
