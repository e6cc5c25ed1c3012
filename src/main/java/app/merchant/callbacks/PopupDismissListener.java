/*
 * Resets the activity's background alpha to 1, fully opaque, each time the attached popup closes,
 * whatever closed it.
 */
package app.merchant.callbacks;

import android.widget.PopupWindow;

import com.ralbevex.register.merchant.MerchantRegisterActivity;

/**
 * Restores the background when the popup is dismissed.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final MerchantRegisterActivity activity;

    public PopupDismissListener(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setBackgroundAlpha(1f);
    }
}
