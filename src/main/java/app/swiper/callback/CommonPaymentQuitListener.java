/*
 * Handles the quit prompt. Position 0 finishes the payment activity and position 1 calls
 * startSwipe to go on swiping. The dialog is dismissed after the action, with state loss allowed,
 * so it also closes once the activity is finishing.
 */
package app.swiper.callback;

import android.view.View;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import dialog.CommonDialogFragment;

/**
 * 退出提示
 *
 */
public class CommonPaymentQuitListener extends CommonDialogFragment.ButtonClickListener {

    private final CommonPaymentCollectionActivity activity;

    public CommonPaymentQuitListener(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CommonDialogFragment dialog, View v, int position) {
        switch (position) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startSwipe();
                break;
        }
        dialog.dismissAllowingStateLoss();
    }
}
