package merchant.submit;

import android.content.DialogInterface;

import com.fenvetix.shoudanmax.ui.merchant.MerchantSubmitSuccessActivity;

/**
 * Closes the dialog only; the activity argument is accepted but not kept.
 */
public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener(MerchantSubmitSuccessActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
