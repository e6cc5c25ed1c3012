/*
 * Finishes a config reload for card-swipe receipts: only a successful reload opens the native
 * swipe screen, and a failure is dropped without any message.
 */
package app.callback;

import com.fenvetix.shoudanmax.ui.pay.business.ReceiptSwipeBusiness;

import listener.ResultCallback;

public class ReceiptSwipeCallback implements ResultCallback {

    public final ReceiptSwipeBusiness business;

    public ReceiptSwipeCallback(ReceiptSwipeBusiness business) {
        this.business = business;
    }

    @Override
    public void onResult(boolean success, String msg) {
        if (success) {
            business.openNativeReceiptSwipe();
        }
    }
}
