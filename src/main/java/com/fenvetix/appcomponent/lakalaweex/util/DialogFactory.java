/*
 * Builds alert dialogs with one or two buttons that report the pressed button to a ClickCallback,
 * and one progress dialog held by the shared instance. showProgressDialog and dismissProgress
 * share that field, so a new progress dialog first closes the previous one.
 */
package com.fenvetix.appcomponent.lakalaweex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Alert and progress dialogs of the weex SDK. An empty left button text shows the right button alone.
 */
public class DialogFactory {
    private static final DialogFactory INSTANCE = new DialogFactory();
    /**
     * The only progress dialog this factory tracks; null when none is open.
     */
    private ProgressDialog progressDialog;

    public static DialogFactory getInstance() {
        return INSTANCE;
    }

    /** Answer of an alert: true for the right (confirm) button, false for the left one. */
    public interface ClickCallback {
        void onClick(boolean click);
    }

    public Dialog showAlertDialog(Activity activity, String title, String message, String leftText, String rightText, ClickCallback callback) {
        // -1 keeps the default message gravity, and false makes the alert not cancelable, so only
        // a button press closes it.
        return showAlertDialog(activity, title, message, leftText, rightText, -1, false, callback);
    }

    /**
     * @param messageGravity gravity of the message text, -1 to keep the default
     */
    public Dialog showAlertDialog(Activity activity, String title, String message, String leftText, String rightText,
                                  int messageGravity, boolean cancelable, final ClickCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable);
        // With an empty or null leftText no negative button is added, so the callback can only
        // receive true.
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onClick(false);
                }
            });
        }
        builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onClick(true);
            }
        });
        // The message view is looked up after show(), once the dialog's layout is in place; the
        // gravity is then applied to the shown text.
        AlertDialog dialog = builder.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null && messageGravity != -1) {
            messageView.setGravity(messageGravity);
        }
        return dialog;
    }

    public void showProgressDialog(Activity activity, String message) {
        // Closes and forgets any earlier progress dialog so at most one is tracked.
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        // Not cancelable: it stays until dismissProgress is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog had already been hidden, so a stale reference is not kept.
        progressDialog = null;
    }
}
