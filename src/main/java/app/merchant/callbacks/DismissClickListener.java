/*
 * Closes the activity's popup window on click. popupWindow must be non-null by the time the click
 * arrives.
 */
package app.merchant.callbacks;

import android.view.View;

import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class DismissClickListener implements View.OnClickListener {
  private final MerchantRegisterActivity activity;

  public DismissClickListener(MerchantRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.popupWindow.dismiss();
  }
}
