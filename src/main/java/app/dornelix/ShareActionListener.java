/*
 * Dialog button handler that calls openAppSettings with the activity and the activity's own
 * context field, then dismisses the dialog, for any button.
 */
package app.dornelix;

import android.content.DialogInterface;

import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;

public class ShareActionListener implements DialogInterface.OnClickListener {

    // closure
    public final DorneLixActivity activity;

    public ShareActionListener(DorneLixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DorneLixActivity.openAppSettings(activity, activity.context);
        dialog.dismiss();
    }
}
