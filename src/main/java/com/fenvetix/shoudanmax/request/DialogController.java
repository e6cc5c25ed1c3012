/*
 * Shows at most one loading dialog on the main thread and hides it either at once or after a 150
 * ms delay. show and dismissDelayed share the dismissPending flag, and the delayed dismissal fires
 * only if the flag is still set when it runs. So a dismissDelayed followed within 150 ms by show
 * leaves the dialog up. cancel drops any scheduled dismissal and closes the dialog immediately.
 */
package com.fenvetix.shoudanmax.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import widget.LoadingDialog;

public class DialogController {
    public LoadingDialog dialog;
    /**
     * Bound to the main looper, so the delayed dismissal runs on the UI thread whichever thread
     * scheduled it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean dismissPending;


    public void dismissDelayed() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dismissPending && dialog != null && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                            dialog = null;
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }
            }, 150);
        }
        // The runnable reads this flag when it fires, not when it is posted, so a show call inside
        // the 150 ms window clears it and the dismissal is skipped.
        dismissPending = true;
    }

    public void cancel() {
        try {
            // A null token removes every pending runnable on this handler, including any delayed
            // dismissal.
            if (null != handler) handler.removeCallbacksAndMessages(null);
            if (null != dialog) {
                if (dialog.isShowing()) dialog.dismiss();
                dialog = null;
            }
        } catch (Exception ignored) {
            ignored.getMessage();
        }

    }


    public void show(Context context) {
        dismissPending = false;
        // A dialog that is already showing is kept as is; only a missing or hidden one is replaced
        // by a new instance.
        if (null == dialog || !dialog.isShowing()) {
            if (null != dialog) {
                if (dialog.isShowing()) dialog.dismiss();
                dialog = null;
            }
            // With a null context nothing is shown and the dialog stays null.
            if (context != null) {
                dialog = new LoadingDialog(context);
                dialog.setMessage("");
                if (!dialog.isShowing()) {
                    dialog.setMessage("");
                    dialog.show();
                }
            }

        }
    }
}
