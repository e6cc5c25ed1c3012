/*
 * Receives the result of the OAuth login started by NetworkAuthRequest. On success it asks
 * SessionBridge to send the login privacy agreement, with PrivacyCallback to continue the flow; on
 * failure it shows the re-login confirm dialog.
 */
package app.splash;

import com.fenvetix.appcomponent.lakalaweex.http.NativeNetRequest;
import com.fenvetix.shoudanmax.ui.pay.business.PrivacyBusiness;

import app.dorledex.bridge.SessionBridge;

public class OauthCallback implements NativeNetRequest.OauthSdkCallBack {

    private final SplashPresenterImpl presenter;

    public OauthCallback(SplashPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFail(String msg) {
        if (presenter.view != null) {
            SessionBridge.showConfirmDialog(presenter.view.getActivity(), "网络连接异常，请重新登录");
        }
    }

    @Override
    public void onSuccess() {
        // Any exception thrown while sending the agreement is caught here, so the splash flow
        // stops without showing a dialog.
        try {
            if (presenter.view != null) {
                SessionBridge.getInstance().sendPrivacyAgreement(presenter.view.getActivity(), PrivacyBusiness.PrivacyType.LOGIN, new PrivacyCallback(presenter));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
