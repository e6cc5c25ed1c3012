/*
 * Positive-button handler for the dialog shown after storage permission is refused: it takes the
 * user to where the permission can be granted by hand, then closes the dialog.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    public final UpdateManager updateManager;
    public final Context context;

    public OpenSettingsClickListener(UpdateManager updateManager, Context context) {
        this.updateManager = updateManager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens this app's details page in the system settings
        Uri uri = Uri.parse("package:" + this.context.getPackageName());
        // Started from the stored context, which StoragePermissionListener supplies as its
        // FragmentActivity, not from the dialog.
        this.context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
        dialog.dismiss();
    }
}
