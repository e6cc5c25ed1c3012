/*
 * Reacts to the face-authentication dialog for scan payment. After a successful verification it
 * reloads config with a ScanPayResultCallback, which opens the scan-pay screen only if that reload
 * succeeds. The confirm step does nothing.
 */
package app.callback;

import app.dorledex.bridge.SessionBridge;
import com.fenvetix.shoudanmax.ui.auth.FaceAuthManager;
import com.fenvetix.shoudanmax.ui.pay.business.ScanPayBusiness;

public class ScanPayAuthCallback extends FaceAuthManager.AuthDialogHandler {

    public final ScanPayBusiness business;

    public ScanPayAuthCallback(ScanPayBusiness business) {
        this.business = business;
    }

    @Override
    public void onConfirmed(String orderNo, String businessNo) {

    }

    @Override
    public void onSuccess(String verifyModule, String verifyType, String businessNo) {
        SessionBridge.getInstance().loadConfig(business.context, true, new ScanPayResultCallback(business));
    }
}
