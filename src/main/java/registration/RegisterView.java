package registration;

import com.common.ui.activity.AppBaseActivity;

import mvp.MvpView;

/**
 * View of the phone and SMS-code step shared by registration and password reset.
 */
public interface RegisterView extends MvpView {

    AppBaseActivity getActivity();

    void updateButtonState();

    void startCountDown();

    void setAgreed(boolean isAgree);

    void goToSetPwd(String phone, String btoken, String code);

    void showAccountExistsDialog(String message);
}
