/*
 * Handles the server's reply to a token request on the forgot-password screen. On success it
 * stores the returned "btoken" on the activity and starts the verification-code box's countdown.
 * Otherwise it shows the server's message as a toast. onFailure does nothing.
 */
package app.password.ui;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ForgotPasswordActivity;

public class BTokenCallback extends BaseObserver {

    public final ForgotPasswordActivity activity;

    public BTokenCallback(ForgotPasswordActivity activity, Context context, boolean flag, boolean flag1) {
        super(context, flag, flag1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult result = (ResponseResult) o;
        // The try covers the cast of retData and the calls after it. If retData is not a
        // JSONObject, the exception is printed and the countdown does not start.
        try {
            if (result.isSuccess()) {
                JSONObject json = (JSONObject) result.retData;
                this.activity.token = json.getString("btoken");
                this.activity.verifyCodeBox.startCountdown();
            } else
                ToastUtil.toast(this.activity, ((ResponseResult) (result)).retMsg);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
