/*
 * When a dialog button is pressed, opens the system app-details settings page for this app's own
 * package, then dismisses the dialog and finishes the payment activity.
 */
package app.swiper.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.dorledex.swiper.activity.BasePaymentActivity;

public class AppSettingsDialogListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final BasePaymentActivity activity;

    public AppSettingsDialogListener(BasePaymentActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "android.settings.APPLICATION_DETAILS_SETTINGS"的意思大概是“手机应用的配置界面”
        Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.parse(new StringBuilder().append("package:").append(context.getPackageName()).toString()));

        activity.startActivityForResult(appIntent, 1004);
        dialog.dismiss();
        activity.finish();
    }
}
