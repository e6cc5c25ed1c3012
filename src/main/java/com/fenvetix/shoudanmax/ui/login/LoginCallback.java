/*
 * Handles the login response for LoginPresenter by casting presenter.view to LoginView and taking
 * one action for each retCode. Nothing happens once the view is gone. A successful result is
 * stored in DataUtils before the follow-up request starts, and every other branch clears the
 * password.
 */
package com.fenvetix.shoudanmax.ui.login;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

import config.BusinessFactory;
import app.dorledex.bridge.SessionBridge;
import app.login.LoginPresenter;
import app.login.LoginResultSubscriber;

import java.util.Objects;

/**
 * Turns the login response into view actions. Success stores the login name and user info, then
 * queries the merchant info with LoginResultSubscriber.
 */
public class LoginCallback extends BaseObserver {
    public final LoginPresenter presenter;
    public LoginCallback(LoginPresenter presenter, Context context, boolean show, boolean showToast) {
        super(context, show, showToast);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        // With no view attached there is nothing to update, so the response is dropped.
        if (presenter.view == null) {
            return;
        }
        ResponseResult d = (ResponseResult) obj;
        if (d.isSuccess()) {
            Objects.toString(d.retData);
            //保存登录名

            DataUtils.setLoginName(((JSONObject) d.retData).getString("loginName"));
            //保存用户信息

            DataUtils.getInstance().getLoginInfoMax().saveLoginInfoFromJson( ((JSONObject) d.retData), false);

            // The subscriber receives the full retData object along with the presenter and the
            // view's activity.
            LoginPresenter presenter = this.presenter;
            SessionBridge.getInstance().fetchUserInfo(new LoginResultSubscriber(presenter,
                    ((LoginView) presenter.view).getActivity(), true, true, (JSONObject) d.retData));
        } else if ("001069".equals(d.retCode)) {
            ((LoginView)presenter.view).showRevokeDialog(d.retMsg);
            ((LoginView)presenter.view).clearPassword();
        } else if ("001067".equals(d.retCode)) {
            ((LoginView)presenter.view).showConfirmDialog(d.retMsg);
            ((LoginView)presenter.view).clearPassword();
        } else if ("000114".equals(d.retCode)) {
            ((LoginView)presenter.view).showMessageDialog(d.retMsg);
            ((LoginView)presenter.view).clearPassword();
        }else if ("000115".equals(d.retCode)) {
            ((LoginView)presenter.view).showCheckCodeDialog(null);
            ((LoginView)presenter.view).clearPassword();
        }else if ("000116".equals(d.retCode) || "000102".equals(d.retCode) || "001203".equals(d.retCode) ) {
            ((LoginView)presenter.view).showCheckCodeDialog(null);
            ((LoginView)presenter.view).clearPassword();
            // These three codes show the check-code dialog and also toast retMsg, unlike 000115,
            // which shows the dialog without a toast.
            BusinessFactory.showToast(((LoginView)presenter.view).getActivity(), d.retMsg, Toast.LENGTH_SHORT);
        } else {
            // Any unmatched code falls back to a toast of retMsg.
            BusinessFactory.showToast(((LoginView)presenter.view).getActivity(), d.retMsg, Toast.LENGTH_SHORT);
            ((LoginView)presenter.view).clearPassword();

        }
    }

    @Override
    public void onFailure(Throwable t) {
    }
}
