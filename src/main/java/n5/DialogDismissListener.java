/*
 * Dialog button handler that only dismisses the dialog, and skips the call when the dialog is
 * null.
 */
package n5;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(ScanPayOrderCallback scanPayOrderCallback) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
