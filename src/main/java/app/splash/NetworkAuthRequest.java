/*
 * Handles the result of the user-type request that SplashPresenterImpl.refreshLoginInfo sends. A
 * successful response moves the splash flow on to OAuth login through OauthCallback. A transport
 * failure or an unsuccessful result shows a re-login confirm dialog on the presenter's activity.
 */
package app.splash;

import android.content.Context;

import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

import app.dorledex.bridge.SessionBridge;

public class NetworkAuthRequest extends BaseObserver {
    /**
     * The presenter's view is read when the result arrives, and UI work is skipped if it is null
     * by then.
     */
    private final SplashPresenterImpl owner;

    public NetworkAuthRequest(SplashPresenterImpl splashPresenterImpl, Context context, boolean showLoading, boolean showToast) {
        super(context, showLoading, showToast);
        this.owner = splashPresenterImpl;
    }

    @Override
    public void onFailure(Throwable e) {
        if (owner.view != null) {
            SessionBridge.showConfirmDialog(owner.view.getActivity(), "网络连接异常，请重新登录");
        }
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult result = (ResponseResult) o;
        if (result.isSuccess()) {
            SessionBridge.getInstance().oauthLogin(new OauthCallback(owner));
        } else {
            if (owner.view != null) {
                SessionBridge.showConfirmDialog(owner.view.getActivity(), "网络连接异常，请重新登录");
            }
        }
    }
}
