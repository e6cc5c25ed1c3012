/*
 * Handles the token-refresh response that SplashPresenterImpl.execute requests when the stored
 * token is no longer valid. A successful result stores the returned login JSON, then continues
 * with refreshLoginInfo, the same step taken when the token is still valid. A failure or an
 * unsuccessful result shows a login-state-error confirm dialog.
 */
package app.splash;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

import app.dorledex.bridge.SessionBridge;

public class RefreshLoginRequest extends BaseObserver {

    private final SplashPresenterImpl presenter;

    public RefreshLoginRequest(SplashPresenterImpl presenter, Context context, boolean showLoading, boolean showToast) {
        super(context, showLoading, showToast);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (presenter.view != null) {
            SessionBridge.showConfirmDialog(presenter.view.getActivity(), "您的登录状态异常，请重新登录");
        }
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult result = (ResponseResult) o;
        if (result.isSuccess()) {
            try {
                // retData must be a fastjson JSONObject. A failed cast or save is caught below;
                // refreshLoginInfo is then skipped and the splash screen shows no dialog.
                DataUtils.getInstance().getLoginInfoMax().saveLoginInfoFromJson((JSONObject) result.retData, true);
                presenter.refreshLoginInfo();
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            if (presenter.view != null) {
                SessionBridge.showConfirmDialog(presenter.view.getActivity(), "您的登录状态异常，请重新登录");
            }
        }
    }
}
