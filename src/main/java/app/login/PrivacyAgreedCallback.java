/*
 * Last step of the login chain, run after the user answers the login privacy agreement. It either
 * opens the main screen or, when the user cancelled, clears the password field and marks all login
 * info false.
 */
package app.login;

import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;
import com.fenvetix.shoudanmax.ui.login.LoginView;
import com.fenvetix.shoudanmax.ui.pay.business.PrivacyBusiness;
import app.dorledex.bridge.SessionBridge;

public class PrivacyAgreedCallback implements PrivacyBusiness.PrivacyResultListener {
    public PrivacyAgreedCallback(LoginPresenter loginPresenter) {
        this.presenter=loginPresenter;
    }

    public final LoginPresenter     presenter;

    @Override
    public void onResult(boolean showTest,
            MobileFinanceResp response) {
        // When showTest is true the main screen opens without reading response; otherwise response
        // must be non-null, and only a user cancel stops the login.
        if (showTest) {
            if (presenter.view != null) {
                SessionBridge.getInstance().enterMainScreen(((LoginView) (presenter.view)).getActivity());
            }
        } else {
            if (response .isUserActionCancel()) {
                if (presenter.view != null) {
                    ((LoginView) (presenter.view)).clearPassword();
                }
                //                弹窗不通过的时候还是需要将用户信息置空
                DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
            } else {
                if (presenter.view != null) {
                    SessionBridge.getInstance().enterMainScreen(((LoginView) (presenter.view)).getActivity());
                }
            }
        }

    }
}
