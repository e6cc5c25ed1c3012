/*
 * Dialog handler that finishes the protocol payment activity whichever button is pressed. It does
 * not call dismiss on the dialog itself.
 */
package app.swiper.callback;

import android.content.DialogInterface;

import com.dorledex.swiper.activity.NewCommandProtocolPaymentCollectionActivity;

public class ProtocolPaymentDialogFinishListener implements DialogInterface.OnClickListener {

    private final NewCommandProtocolPaymentCollectionActivity activity;

    public ProtocolPaymentDialogFinishListener(NewCommandProtocolPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
