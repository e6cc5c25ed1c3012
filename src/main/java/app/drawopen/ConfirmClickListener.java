/*
 * Dismisses the confirmation dialog, then leaves the draw-open screen for the main screen's first
 * tab.
 */
package app.drawopen;

import android.content.DialogInterface;

import com.fenvetix.shoudanmax.ui.main.MainActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final DrawOpenRequestCallback callback;

    public ConfirmClickListener(DrawOpenRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Result code 2 with no data is set before the main screen is launched.
        callback.activity.setResult(2,null);
        MainActivity.launchMainFirstTab(callback.activity);
    }
}
