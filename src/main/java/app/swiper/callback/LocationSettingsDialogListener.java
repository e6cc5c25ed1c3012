/*
 * When a dialog button is pressed, dismisses the dialog and opens the system location-source
 * settings screen. The screen is started for a result with the request code given at construction,
 * so the calling activity can recognise the return.
 */
package app.swiper.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public class LocationSettingsDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final int requestCode;

    public LocationSettingsDialogListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivityForResult(intent, requestCode);
    }
}
