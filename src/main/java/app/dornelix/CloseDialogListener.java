/*
 * Dialog button handler that only dismisses the dialog, for any button; the activity given to the
 * constructor is not kept.
 */
package app.dornelix;

import android.content.DialogInterface;

import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;

public class CloseDialogListener implements DialogInterface.OnClickListener {

        public CloseDialogListener(DorneLixActivity activity) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
