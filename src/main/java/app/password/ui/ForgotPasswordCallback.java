/*
 * Handles the server's reply after the phone number and SMS code are checked. On success it saves
 * the returned btoken and opens ResetPasswordActivity with the login name, SMS code and token as
 * extras, started for a result. A refused request shows the server's message, and a transport
 * failure shows a fixed string resource.
 */
package app.password.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ForgotPasswordActivity;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ResetPasswordActivity;

public class ForgotPasswordCallback extends BaseObserver {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordCallback(ForgotPasswordActivity activity, Context context, boolean flag, boolean flag1) {
        super(context, flag, flag1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult result = (ResponseResult) o;
        if (result.isSuccess()) {
            // If retData is not a JSONObject, the exception is printed here and no screen opens.
            try {
                JSONObject json = (JSONObject) ((ResponseResult) result).retData;
                activity.token = json.getString("btoken");
                Intent intent = new Intent(activity, ResetPasswordActivity.class);
                intent.putExtra("login_name", activity.phoneNumber);
                intent.putExtra("sms_code", activity.verifyCode);
                intent.putExtra("btoken", activity.token);
                // The result comes back to the activity's onActivityResult under request code
                // 1005.
                activity.startActivityForResult(intent, 1005);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else
            ToastUtil.toast(activity, ((ResponseResult) (result)).retMsg);
    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastUtil.toast(activity, 2131558883);
    }
}
