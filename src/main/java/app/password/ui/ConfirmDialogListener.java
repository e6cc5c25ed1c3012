/*
 * Handles button presses on the dialog shown after a password reset. Index 0, the first button,
 * dismisses the dialog and logs the session out through SessionBridge with the activity's context.
 * Any other index does nothing.
 */
package app.password.ui;

import android.view.View;

import com.fenvetix.shoudanmax.ui.about.forgetpassword.ResetPasswordActivity;

import dialog.CommonDialogFragment;
import app.dorledex.bridge.SessionBridge;

public class ConfirmDialogListener extends CommonDialogFragment.ButtonClickListener {


    public final ResetPasswordActivity activity;

    public ConfirmDialogListener(ResetPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDialogButtonClick(CommonDialogFragment dialog, View button, int buttonIndex) {
        switch (buttonIndex) {
            case 0:
                // dismissAllowingStateLoss still dismisses after the activity's state has been
                // saved, where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss();
                SessionBridge.getInstance().logout(this.activity.mContext);
                break;
        }

    }
}
