/*
 * Presenter actions for the login screen: the register agreement, login, and the cancellation
 * status query.
 */
package app.login;

import mvp.BasePresenter;
import com.fenvetix.shoudanmax.ui.login.LoginView;

public interface LoginContract extends BasePresenter<LoginView> {
    void  requestRegister();

    void login(String s, String trim, String btoken);

    void queryCancelStatus(String phoneLoginName, String imgToken);
}
