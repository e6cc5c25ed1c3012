/*
 * Handles a dialog button by opening the system details screen for this app and then closing both
 * the dialog and the register activity, so the user leaves registration while changing app
 * settings.
 */
package app.merchant.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralbevex.register.merchant.MerchantRegisterActivity;

/**
 * Opens the app settings UI.
 */
public class AppSettingsDialogListener implements DialogInterface.OnClickListener {
  private final MerchantRegisterActivity activity;
  private final Context context;

  public AppSettingsDialogListener(MerchantRegisterActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The package: scheme plus the current package name is how the application-details settings
    // action identifies which app's page to show.
    Uri uri = Uri.parse("package:" + context.getPackageName());
    context.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            uri));
    dialog.dismiss();
    activity.finish();
  }
}
