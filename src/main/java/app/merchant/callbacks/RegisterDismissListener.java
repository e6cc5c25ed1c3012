/*
 * Sets the activity's background alpha back to 1.0, fully opaque, whenever the registration popup
 * window is dismissed.
 */
package app.merchant.callbacks;

import android.widget.PopupWindow;

import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class RegisterDismissListener implements PopupWindow.OnDismissListener {
    public final MerchantRegisterActivity activity;

    public RegisterDismissListener(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setBackgroundAlpha(1.0f);
    }
}
