/*
 * Dialog confirm handler that dismisses the dialog and then starts the protocol payment. It does
 * this through the activity's static startProtocolPayment, passing the activity it was built with.
 */
package app.swiper.callback;

import android.content.DialogInterface;

import com.dorledex.swiper.activity.NewCommandProtocolPaymentCollectionActivity;

public class ProtocolPaymentDialogConfirmListener implements DialogInterface.OnClickListener {

    private final NewCommandProtocolPaymentCollectionActivity activity;

    public ProtocolPaymentDialogConfirmListener(NewCommandProtocolPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NewCommandProtocolPaymentCollectionActivity.startProtocolPayment(activity);
    }
}
