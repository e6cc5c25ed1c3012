/*
 * Handles the reply to a password reset request. On success it shows a one-button dialog whose
 * button logs the user out through ConfirmDialogListener. A refused request shows the server's
 * message as a short toast, and a transport failure shows a fixed string resource.
 */
package app.password.ui;

import android.content.Context;
import android.widget.Button;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ResetPasswordActivity;

import dialog.CommonDialogFragment;

public class ResetPasswordCallback extends BaseObserver {

    public final ResetPasswordActivity activity;

    public ResetPasswordCallback(ResetPasswordActivity activity, Context context, boolean flag, boolean flag1) {
        super(context, flag, flag1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        final ResponseResult result = (ResponseResult) o;
        if (result.isSuccess()) {
            // One-button dialog; its button logs the user out
            CommonDialogFragment dialog = new CommonDialogFragment();
            dialog.hostActivity = activity;
            dialog.setMessage(activity.getString(2131558961));
            dialog.buttonTexts = new String[]{activity.getResources().getString(2131558842)};
            // A one-element array matching the single entry in buttonTexts.
            dialog.buttons = new Button[1];
            // Not cancelable, so the dialog can be left only through its button, which ends the
            // session.
            dialog.setCancelable(false);
            dialog.buttonClickListener = new ConfirmDialogListener(activity);
            dialog.showDialog(activity.getSupportFragmentManager());
        } else
            ToastUtil.toast(activity, result.retMsg, 0);
    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastUtil.toast(activity, activity.getString(2131558840));
    }



}
