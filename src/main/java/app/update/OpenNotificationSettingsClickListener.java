/*
 * A dialog button handler that opens the system page for this app's notification settings, then
 * dismisses the dialog.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where this app's notifications are allowed, so download progress can be
 * shown.
 */
public class OpenNotificationSettingsClickListener implements DialogInterface.OnClickListener {
    public final UpdateManager updateManager;
    public final Context context;

    public OpenNotificationSettingsClickListener(UpdateManager updateManager, Context context) {
        this.updateManager = updateManager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // The app-notification settings action exists from Android 8.0 (API 26); older systems get
        // the app's details page, named by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        context.startActivity(intent);
        // Dismissed after launching, so the dialog is gone when the user returns.
        dialog.dismiss();
    }
}
