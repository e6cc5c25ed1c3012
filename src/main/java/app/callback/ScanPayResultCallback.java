/*
 * Finishes a config reload for scan payment. When the reload succeeds it opens the native screen
 * of type SCAN_PAY through NativeNavigator; on failure nothing is shown and msg goes unused.
 */
package app.callback;

import app.navigation.NativeNavigator;
import com.fenvetix.shoudanmax.ui.pay.business.ScanPayBusiness;
import com.module.base.config.NativeType;

import listener.ResultCallback;

public class ScanPayResultCallback implements ResultCallback {

    public final ScanPayBusiness business;

    public ScanPayResultCallback(ScanPayBusiness business){
        this.business = business;
    }

    @Override
    public void onResult(boolean success, String msg) {
        if (success) {
            NativeNavigator.getInstance()
                    .openNativeType(business.context, NativeType.SCAN_PAY);
        }
    }
}
