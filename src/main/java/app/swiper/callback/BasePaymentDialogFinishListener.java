/*
 * Dialog button handler that dismisses the dialog and then finishes the payment activity,
 * whichever button was pressed.
 */
package app.swiper.callback;

import android.content.DialogInterface;

import com.dorledex.swiper.activity.BasePaymentActivity;

public class BasePaymentDialogFinishListener implements DialogInterface.OnClickListener {

    private final BasePaymentActivity activity;

    public BasePaymentDialogFinishListener(BasePaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
