package registration;

import com.common.ui.activity.AppBaseActivity;

import mvp.MvpView;

/**
 * View of the password step of registration or reset.
 */
public interface SetPwdView extends MvpView {

    AppBaseActivity getActivity();

    /**
     * After a reset: the user logs in with the new password.
     */
    void showGoToLoginDialog();

    /**
     * After a registration.
     */
    void showSuccessDialog();
}
