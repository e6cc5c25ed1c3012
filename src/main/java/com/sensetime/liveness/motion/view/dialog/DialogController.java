/*
 * Keeps one shared controller that owns at most one alert dialog at a time. Showing a dialog first
 * dismisses the current one, then builds a new one through DialogUtil and keeps it for the next
 * dismissal. The single instance is created lazily on first call, inside a lock on the class.
 */
package com.sensetime.liveness.motion.view.dialog;

import androidx.fragment.app.FragmentActivity;

public class DialogController {
    private static DialogController dialogController;
    private BaseDialog baseDialog;

    public static DialogController getInstance() {
        if (dialogController == null) {
            synchronized (DialogController.class) {
                if (dialogController == null) {
                    dialogController = new DialogController();
                }
            }
        }
        return dialogController;
    }

    /**
     * Any exception from dismissing is swallowed. The reference is kept, so a later call dismisses
     * the same dialog again.
     */
    public void dismissDialog() {
        if (baseDialog != null) {
            try {
                // Allowing state loss lets this run after the host activity has saved its state.
                baseDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 提示框
     */
    public void showDialog(FragmentActivity activity, String title, String content, String leftString, String rightString,
                           AlertDialog.Builder.AlertDialogClickListener alertDialogClickListener) {
        dismissDialog();
        baseDialog = DialogUtil.createAlertDialog(activity.getSupportFragmentManager(), 0,
                title,
                content,
                leftString,
                rightString,
                "",
                alertDialogClickListener);

        baseDialog.show();
    }


}
