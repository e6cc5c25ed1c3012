/*
 * Observer for the card binding switch reply that prompts the user to bind a credit card when
 * CARD_NOT_PRESENT.flag is 0. The reply's retData is read as a fastjson object, and the prompt's
 * confirm button is handled by UnbindCardClickListener.
 */
package merchant.submit;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.ralbevex.register.merchant.RegisterSuccessActivity;

import dialog.AlertDialogBuilder;

public class UnbindCardCallback extends BaseObserver {
    private final RegisterSuccessActivity activity;

    public UnbindCardCallback(RegisterSuccessActivity activity, Context context, boolean showLoading, boolean showToast) {
        super(context, showLoading, showToast);
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object response) {
        ResponseResult result = (ResponseResult) response;
        if (result.isSuccess()) {
            // A missing key, a wrong type or a non-numeric flag throws inside this block and is
            // only printed, so no dialog appears.
            try {
                JSONObject retDataObj = (JSONObject) result.retData;
                JSONObject cardNotPresent = retDataObj.getJSONObject("CARD_NOT_PRESENT");
                String flagStr = cardNotPresent.getString("flag");
                // Quotes are stripped first, so a flag of "\"0\"" still parses as 0.
                int flag = Integer.valueOf(flagStr.replaceAll("\"", ""));

                if (flag == 0) {//提示用户去绑定信用卡
                    AlertDialogBuilder.create(activity, "", "取消", "去绑定", "绑定信用卡进行认证可提高收款额度，是否去绑定？", new DismissDialogClickListener(activity),
                            new UnbindCardClickListener(activity)).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(Throwable e) {

    }
}
