/*
 * Dialog button handler that retries a permission request. It closes the dialog and asks again for
 * the same permissions the PermissionsActivity holds, using request code 0.
 */
package app.permission;

import android.content.DialogInterface;

import com.fenvetix.appcomponent.permissionManager.PermissionsActivity;

import app.compat.PermissionRequester;

public class RetryClickListener implements DialogInterface.OnClickListener{

    public final PermissionsActivity activity;

    public RetryClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionRequester.requestPermissions(activity, activity.permissions, 0);
    }
}
