/*
 * Dismisses the dialog for any button; the constructor's activity argument is not stored, so the
 * listener holds no reference to it.
 */
package app.dornelix;

import android.content.DialogInterface;

import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;

/**
 * Listener for dismissing dialog on click.
 */
public class DismissOnClickListener implements DialogInterface.OnClickListener {
    public DismissOnClickListener(DorneLixActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
