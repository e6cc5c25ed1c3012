/*
 * Dialog button listener that only dismisses the dialog; the activity passed to its constructor is
 * not kept.
 */
package app.merchant.callbacks;

import android.content.DialogInterface;

import com.ralbevex.register.merchant.RegisterSuccessActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(RegisterSuccessActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
