/*
 * Actions that LoginCallback invokes on the login screen by casting presenter.view; LoginActivity
 * implements each one.
 */
package com.fenvetix.shoudanmax.ui.login;

import com.alibaba.fastjson.JSONObject;

import mvp.MvpView;

public interface LoginView extends MvpView {
    void showRevokeDialog(String retMsg);//注销账户
    void showAgreementDialog(String type, JSONObject obj);//协议
    void clearPassword();
    void showConfirmDialog(String retMsg);
    void showMessageDialog(String retMsg);
    void showCheckCodeDialog(LoginActivity.CheckCodeCallback checkCodeCallback);

}
