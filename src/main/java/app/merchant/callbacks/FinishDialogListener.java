/*
 * Handles a dialog button by dismissing the dialog first and then finishing the register activity,
 * whichever button index it is attached to.
 */
package app.merchant.callbacks;

import android.content.DialogInterface;

import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class FinishDialogListener implements DialogInterface.OnClickListener {
  private final MerchantRegisterActivity activity;

  public FinishDialogListener(MerchantRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }
}
