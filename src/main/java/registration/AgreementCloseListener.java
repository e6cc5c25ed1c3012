/*
 * Handles the close control of the agreement dialog. It dismisses the dialog, clears the agreed
 * flag on the register activity, then refreshes the button state.
 */
package registration;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenvetix.shoudanmax.ui.register.RegisterActivity;

/**
 * Closing the agreement dialog leaves the agreement unaccepted and sends no code.
 */
public class AgreementCloseListener implements View.OnClickListener {

    public final RegisterActivity activity;
    public final AlertDialog dialog;

    public AgreementCloseListener(RegisterActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The flag is cleared before updateButtonState so that the refresh sees the unaccepted
        // agreement.
        activity.setAgreed(false);
        activity.updateButtonState();
    }
}
