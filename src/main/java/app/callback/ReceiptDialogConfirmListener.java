/*
 * Confirm-button handler for a dialog shown before a card-swipe receipt. It dismisses the dialog
 * and then reloads config, after which ReceiptSwipeCallback opens the native swipe screen on
 * success.
 */
package app.callback;

import android.view.View;

import app.dorledex.bridge.SessionBridge;
import com.fenvetix.shoudanmax.ui.pay.business.ReceiptSwipeBusiness;

import dialog.CommonDialogFragment;

public class ReceiptDialogConfirmListener extends CommonDialogFragment.ButtonClickListener {

    public final ReceiptSwipeBusiness business;

    public ReceiptDialogConfirmListener(ReceiptSwipeBusiness business) {
        this.business = business;
    }

    @Override
    public void onConfirm(CommonDialogFragment fragment, View view, int which) {
        // State-loss dismissal lets the dialog close even after its host has saved state.
        fragment.dismissAllowingStateLoss();
        SessionBridge.getInstance().loadConfig(business.context, true, new ReceiptSwipeCallback(business));
    }
}
