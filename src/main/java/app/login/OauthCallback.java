/*
 * Receives the result of the OAuth login that PrivacyCheckSubscriber starts. In both outcomes it
 * first dismisses the dialog controller shown there. A failure shows the network-error confirm
 * dialog. A success sends the login privacy agreement, with a PrivacyAgreedCallback as the next
 * step.
 */
package app.login;

import com.fenvetix.appcomponent.lakalaweex.http.NativeNetRequest;
import com.fenvetix.shoudanmax.ui.login.LoginView;
import com.fenvetix.shoudanmax.ui.pay.business.PrivacyBusiness;
import app.dorledex.bridge.SessionBridge;

public class OauthCallback implements NativeNetRequest.OauthSdkCallBack {


    public OauthCallback(LoginPresenter loginPresenter) {
        this.presenter=loginPresenter;
    }

    public final LoginPresenter presenter;

    @Override
    public void onFail(String message) {
        // disposables is null after detach, so the dismissal is skipped then, and the view check
        // that follows stops the rest.
        if (presenter.disposables != null) {
            presenter.disposables.dismissDelayed();
        }
        if (presenter.view != null) {
            SessionBridge.showConfirmDialog(     ((LoginView)(presenter.view)).getActivity(),"网络连接异常，请重新登录");
        }
    }

    @Override
    public void onSuccess() {
        if (presenter.disposables != null) {
            presenter.disposables.dismissDelayed();
        }
        if (presenter.view != null) {
            SessionBridge.getInstance().sendPrivacyAgreement(((LoginView) presenter.view).getActivity(),
                    PrivacyBusiness.PrivacyType.LOGIN, new PrivacyAgreedCallback(presenter));
        }
    }
}
