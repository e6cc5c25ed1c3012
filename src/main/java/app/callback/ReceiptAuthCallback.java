/*
 * Reacts to the face-authentication dialog for card-swipe receipts. After a successful
 * verification it reloads config with a ReceiptSwipeCallback, which opens the native swipe screen
 * only if that reload succeeds. The confirm step does nothing.
 */
package app.callback;

import app.dorledex.bridge.SessionBridge;
import com.fenvetix.shoudanmax.ui.auth.FaceAuthManager;
import com.fenvetix.shoudanmax.ui.pay.business.ReceiptSwipeBusiness;

public class ReceiptAuthCallback extends FaceAuthManager.AuthDialogHandler {

    public final ReceiptSwipeBusiness business;

    public ReceiptAuthCallback(ReceiptSwipeBusiness business) {
        this.business = business;
    }

    @Override
    public void onConfirmed(String orderNo, String businessNo) {

    }

    @Override
    public void onSuccess(String verifyModule, String verifyType, String businessNo) {
        SessionBridge.getInstance().loadConfig(business.context, true, new ReceiptSwipeCallback(business));
    }
}
