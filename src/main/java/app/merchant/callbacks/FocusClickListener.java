/*
 * Click handler that moves input focus to the registration screen's focusView, whatever view was
 * clicked.
 */
package app.merchant.callbacks;

import android.view.View;

import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class FocusClickListener implements View.OnClickListener {
    public final MerchantRegisterActivity activity;

    public FocusClickListener(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.focusView.requestFocus();
    }
}
