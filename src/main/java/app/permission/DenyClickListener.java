/*
 * Dialog button handler that gives up on a permission request: it closes the dialog, reports the
 * denial to the PermissionsActivity and finishes that activity.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenvetix.appcomponent.permissionManager.PermissionsActivity;

public class DenyClickListener implements DialogInterface.OnClickListener{

    public final PermissionsActivity activity;

    public DenyClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.notifyResult(false);
        // The denial travels through notifyResult(false); the activity result code itself is
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
