/*
 * Handles the close dialog of the common payment screen. The dialog is dismissed first; then
 * button 0 finishes the activity and button 1 starts a new card swipe. Any other position only
 * closes the dialog.
 */
package app.swiper.callback;

import android.view.View;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import dialog.CommonDialogFragment;

/**
 * 通用支付-关闭监听
 *
 */
public class CommonPaymentDismissFirstListener extends CommonDialogFragment.ButtonClickListener {

    private final CommonPaymentCollectionActivity activity;

    public CommonPaymentDismissFirstListener(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CommonDialogFragment dialog, View v, int position) {
        dialog.dismissAllowingStateLoss();
        switch (position) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startSwipe();
                break;
        }
    }
}
