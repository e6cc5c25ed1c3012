/*
 * Handles the server reply to saving a new password: success notifies the activity, any other
 * result shows the server's retMsg as a toast, and failures are ignored.
 */
package app.ui.password;

import android.content.Context;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.ui.about.InputNewPasswordActivity;

public class NewPasswordCallback extends BaseObserver {
    public final InputNewPasswordActivity activity;

    public NewPasswordCallback(InputNewPasswordActivity inputNewPasswordActivity, Context context, boolean showProgress, boolean cancelable) {
        super(context, showProgress, cancelable);
        activity = inputNewPasswordActivity;
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onSuccess(Object response) {
        // The cast sits outside the try block, so a response that is not a ResponseResult throws
        // ClassCastException to the caller.
        ResponseResult responseResult = (ResponseResult) response;
        // Any exception from the activity callback or the toast is caught and only printed.
        try {
            if (responseResult.isSuccess()) {
                activity.onPasswordSaved();
            } else {
                ToastUtil.toast(activity, responseResult.retMsg, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
