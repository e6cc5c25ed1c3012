/*
 * Handles a dialog button by dismissing the dialog first and then asking the activity to retry,
 * whichever button index it is attached to.
 */
package app.merchant.callbacks;

import android.content.DialogInterface;

import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class RetryDialogClickListener implements DialogInterface.OnClickListener {
    private final MerchantRegisterActivity activity;

    public RetryDialogClickListener(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.retry();
    }
}
