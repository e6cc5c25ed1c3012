/*
 * Negative-button handler for the storage-permission denial dialog: it closes the dialog and, when
 * an update listener is registered, reports the update as cancelled through UpdateActionHandler.
 */
package app.update;

import android.content.DialogInterface;

import home.UpdateActionHandler;

public class CancelUpdateClickListener implements DialogInterface.OnClickListener {

    public final UpdateManager updateManager;

    public CancelUpdateClickListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.updateManager.listener != null) {
            ((UpdateActionHandler) this.updateManager.listener).onUpdateCancelled();
        }
    }
}
