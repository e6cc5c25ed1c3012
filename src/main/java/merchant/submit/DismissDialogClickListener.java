/*
 * Dialog button listener that only dismisses the dialog; the activity passed to its constructor is
 * not kept.
 */
package merchant.submit;

import android.content.DialogInterface;

import com.ralbevex.register.merchant.RegisterSuccessActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener(RegisterSuccessActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
