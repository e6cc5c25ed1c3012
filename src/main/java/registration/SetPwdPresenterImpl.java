/*
 * Submits the password step. register and resetPassword build the same four-field body and differ
 * only in the endpoint and in the dialog shown after success. The btoken and code are those
 * produced by the SMS step in RegisterPresenterImpl.
 */
package registration;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.request.ResponseResult;

import config.BusinessFactory;
import mvp.BasePresenter2;

/**
 * Sends the new account or the reset password with the btoken and code of the SMS step.
 */
public class SetPwdPresenterImpl extends BasePresenter2<SetPwdView> implements SetPwdPresenter {

    @Override
    public void register(String phone, String password, String btoken, String code) {
        ApiClient.getInstance().api.registerUser(passwordBody(phone, password, btoken, code).buildBody())
                .compose(new BusinessFactory()).subscribe(new SetPwdObserver(true));
    }

    @Override
    public void resetPassword(String phone, String password, String btoken, String code) {
        ApiClient.getInstance().api.forgetPassword(passwordBody(phone, password, btoken, code).buildBody())
                .compose(new BusinessFactory()).subscribe(new SetPwdObserver(false));
    }

    /**
     * Builds the body with fields mobileNum, password, btoken and checkCode. The password is added
     * exactly as received.
     */
    public static RequestBodyBuilder passwordBody(String phone, String password, String btoken, String code) {
        RequestBodyBuilder builder = new RequestBodyBuilder();
        builder.addField("mobileNum", phone);
        builder.addField("password", password);
        builder.addField("btoken", btoken);
        builder.addField("checkCode", code);
        return builder;
    }

    public class SetPwdObserver extends BaseObserver {
        /**
         * Chooses the success dialog: true for registration, false for reset.
         */
        public final boolean register;

        public SetPwdObserver(boolean register) {
            // view must be set here, since its activity is read when the observer is built.
            super(view.getActivity(), true, true);
            this.register = register;
        }

        @Override
        public void onSuccess(Object o) {
            ResponseResult result = (ResponseResult) o;
            if (view == null) {
                return;
            }
            // A failed reply shows the server's message. A success opens showSuccessDialog after
            // registration and showGoToLoginDialog after reset.
            if (!result.isSuccess()) {
                ToastUtil.toast(view.getActivity(), result.retMsg);
            } else if (register) {
                view.showSuccessDialog();
            } else {
                view.showGoToLoginDialog();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    }
}
