package registration;

import mvp.BasePresenter;

public interface RegisterPresenter extends BasePresenter<RegisterView> {

    /**
     * Sends the registration SMS code; imgToken is what the check-code page returned.
     */
    void sendRegisterCode(String phone, String imgToken);

    /**
     * Sends the password-reset SMS code.
     */
    void sendForgetCode(String phone, String imgToken);

    void checkRegisterCode(String phone, String code);

    void checkForgetCode(String phone, String code);
}
