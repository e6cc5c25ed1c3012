/*
 * Confirm-button handler for the logout dialog: it closes the dialog, then logs out through
 * SessionBridge using the context stored at construction.
 */
package app.navigation;

import android.content.Context;
import android.content.DialogInterface;

import app.dorledex.bridge.SessionBridge;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public LogoutClickListener(CustomerServiceHelper customerServiceHelper, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before logout starts, so it does not stay on screen while the
        // session is ended.
        dialog.dismiss();
        SessionBridge.getInstance().logout(context);
    }
}
