/*
 * Presenter contract for the splash screen: it requests the phone-state permission and starts the
 * login-check flow.
 */
package app.splash;

import mvp.BasePresenter;

public interface SplashPresenter extends BasePresenter<SplashView> {

    void requestPhonePermission();

    void execute();

}
