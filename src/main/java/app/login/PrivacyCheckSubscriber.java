/*
 * Handles the user-type reply requested by LoginResultSubscriber. On success it shows the
 * presenter's dialog controller and starts the OAuth login, whose result goes to OauthCallback.
 * Every failure shows the network-error confirm dialog while a view is attached.
 */
package app.login;

import android.content.Context;

import app.dorledex.bridge.SessionBridge;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.login.LoginView;

public class PrivacyCheckSubscriber extends BaseObserver {

     public PrivacyCheckSubscriber(LoginResultSubscriber parent, Context context, boolean a, boolean b) {
        super(context,a,b);
        this.parent=parent;
    }
    /**
     * Kept to reach parent.presenter, the shared LoginPresenter.
     */
    public final LoginResultSubscriber parent;
    @Override
    public void onFailure(Throwable throwable) {

        if (parent.presenter.view != null) {
            SessionBridge.showConfirmDialog(((LoginView) (parent.presenter.view)).getActivity(),"网络连接异常，请重新登录");
        }
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult response= (ResponseResult) o;
        if (response.isSuccess()) {
            LoginPresenter loginPresenter = parent.presenter;

            // detach clears disposables and view together, and show needs the activity; when
            // either one is missing, OAuth is not started and the login stops here.
            if (loginPresenter.disposables != null && loginPresenter.view != null) {
                loginPresenter.disposables.show(((LoginView) loginPresenter.view).getActivity());
                SessionBridge.getInstance().oauthLogin(new OauthCallback(loginPresenter));
            }
        } else {
            if (parent.presenter.view != null) {
                SessionBridge.showConfirmDialog(((LoginView)(parent.presenter.view)).getActivity(),"网络连接异常，请重新登录");
            }
        }

    }
}
