/*
 * Click listener that closes the AlertDialog it was given. The activity passed to the constructor
 * is not kept.
 */
package app.password.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity;

public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(GetSmsModuleActivity activity, AlertDialog dialog) {
       this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
