/*
 * Handles the two-button cancel dialog of the common payment screen. Button 0 finishes the
 * activity, and button 1 restarts the card reader through deviceManager. The dialog is dismissed
 * afterwards in either case.
 */
package app.swiper.callback;

import android.view.View;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import dialog.CommonDialogFragment;

public class CommonPaymentCancelListener extends CommonDialogFragment.ButtonClickListener {

    private final CommonPaymentCollectionActivity activity;

    public CommonPaymentCancelListener(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CommonDialogFragment dialog, View v, int position) {
        switch (position) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.deviceManager.restart();
                break;
        }
        // dismissAllowingStateLoss still dismisses when the activity has already saved its state,
        // for example just after finish.
        dialog.dismissAllowingStateLoss();
    }
}
