/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener set on it
 * before dismissing.
 */
package app.update;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener(UpdateManager updateManager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
