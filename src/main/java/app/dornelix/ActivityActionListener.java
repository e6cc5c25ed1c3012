/*
 * Dialog button handler that passes the stored activity and context to
 * DorneLixActivity.openAppSettings and then dismisses the dialog, whichever button was pressed.
 */
package app.dornelix;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;

public class ActivityActionListener implements DialogInterface.OnClickListener {

        public final DorneLixActivity activity;
        public final Context context;

        public ActivityActionListener(DorneLixActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DorneLixActivity.openAppSettings(activity, context);
            dialog.dismiss();
        }
    }
