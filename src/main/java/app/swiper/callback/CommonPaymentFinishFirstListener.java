/*
 * Handles the terminate-transaction dialog. Position 0 finishes the payment activity, position 1
 * calls startSwipe, and other positions do nothing. Unlike the dismiss-first listeners, this one
 * runs the action before dismissing the dialog.
 */
package app.swiper.callback;

import android.view.View;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import dialog.CommonDialogFragment;

/**
 * 通用支付-终止交易
 *
 */
public class CommonPaymentFinishFirstListener extends CommonDialogFragment.ButtonClickListener {

    private final CommonPaymentCollectionActivity activity;

    public CommonPaymentFinishFirstListener(CommonPaymentCollectionActivity activity) {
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
            default:
                break;
        }
        dialog.dismissAllowingStateLoss();
    }
}
