/*
 * A runnable that shows the activity's shared progress dialog, creating it with an empty message
 * the first time. Later runs reuse the same paymentDialog instance, which DismissProgressRunnable
 * hides.
 */
package app.swiper.callback;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import dialog.AlertDialogBuilder;

public class ShowProgressRunnable implements Runnable {

    public final CommonPaymentCollectionActivity activity;

    public ShowProgressRunnable(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.paymentDialog == null) {
            activity.paymentDialog = AlertDialogBuilder.createProgressDialog(activity, "");
        }
        activity.paymentDialog.show();
    }
}
