/*
 * Dialog button listener that only dismisses the dialog, used for the logout dialog's cancel
 * button; the helper argument is ignored.
 */
package app.navigation;

import android.content.DialogInterface;

public class NoopDismissListener implements DialogInterface.OnClickListener {

    public NoopDismissListener(CustomerServiceHelper customerServiceHelper) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
