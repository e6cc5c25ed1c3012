/*
 * Declares the final step of registration and password reset; each call sends phone, password,
 * btoken and code.
 */
package registration;

import mvp.BasePresenter;

public interface SetPwdPresenter extends BasePresenter<SetPwdView> {

    /**
     * password is already passed through CommonEncrypt.loginEncrypt.
     */
    void register(String phone, String password, String btoken, String code);

    void resetPassword(String phone, String password, String btoken, String code);
}
