/*
 * Handles the exit-swipe prompt. The dialog is dismissed before acting: position 0 finishes the
 * payment activity, position 1 calls startSwipe to continue, and any other position only closes
 * the prompt.
 */
package app.swiper.callback;

import android.view.View;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import dialog.CommonDialogFragment;

/**
 * 退出刷卡提示
 *
 */
public class CommonPaymentExitDialogListener extends CommonDialogFragment.ButtonClickListener {

    private final CommonPaymentCollectionActivity activity;

    public CommonPaymentExitDialogListener(CommonPaymentCollectionActivity activity) {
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
            default:
                break;
        }
    }
}
