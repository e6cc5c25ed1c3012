/*
 * A runnable that hides the activity's shared progress dialog, paymentDialog, when it is showing.
 * It is the counterpart of ShowProgressRunnable. Any exception from the dismiss is logged instead
 * of propagating.
 */
package app.swiper.callback;

import android.app.Dialog;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import app.protocol.SdkUtils;

public class DismissProgressRunnable implements Runnable {

    public final CommonPaymentCollectionActivity activity;

    public DismissProgressRunnable(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Dialog dialog = activity.paymentDialog;
            // A null or hidden dialog is left alone, so this runnable may run before the dialog
            // exists or run twice without effect.
            if (dialog != null && dialog.isShowing()) {
                activity.paymentDialog.dismiss();
            }
        } catch (Exception e) {
            SdkUtils.logWithException(null, null, e);
        }
    }
}
