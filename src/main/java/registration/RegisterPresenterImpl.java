/*
 * Sends and checks the SMS code for registration and for password reset. Each request is built,
 * passed through BusinessFactory, and answered by an observer that writes to the view. The send
 * observer stores the btoken from the reply in this presenter, and the later check sends that same
 * btoken back, so a check depends on an earlier successful send. A passed check hands the phone,
 * the check's own btoken and the code on to goToSetPwd.
 */
package registration;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.request.ResponseResult;

import config.BusinessFactory;
import mvp.BasePresenter2;

/**
 * Sends and checks the SMS code. The btoken returned with the code is kept here and sent back with
 * the check; the check's btoken goes on to SetPwdActivity.
 */
public class RegisterPresenterImpl extends BasePresenter2<RegisterView> implements RegisterPresenter {

    /** retCode of a phone number that is already registered */
    public static final String ACCOUNT_EXISTS = "000130";

    /**
     * Set by a successful send and read by both check calls. It is null until then and is replaced
     * by each new send.
     */
    public String btoken;

    @Override
    public void sendRegisterCode(String phone, String imgToken) {
        // Registration uses submitCheckCode. Its observer is marked as a registration so that an
        // existing account can be reported.
        ApiClient.getInstance().api.submitCheckCode(codeBody(phone, imgToken).buildBody()).compose(new BusinessFactory())
                .subscribe(new SendCodeObserver(true));
    }

    @Override
    public void sendForgetCode(String phone, String imgToken) {
        // Reset uses requestSmsCode. Its observer never shows the account-exists dialog.
        ApiClient.getInstance().api.requestSmsCode(codeBody(phone, imgToken).buildBody()).compose(new BusinessFactory())
                .subscribe(new SendCodeObserver(false));
    }

    @Override
    public void checkRegisterCode(String phone, String code) {
        ApiClient.getInstance().api.queryCheckCode(btoken, phone, code).compose(new BusinessFactory())
                .subscribe(new CheckCodeObserver(phone, code));
    }

    @Override
    public void checkForgetCode(String phone, String code) {
        ApiClient.getInstance().api.verifySmsCode(btoken, phone, code).compose(new BusinessFactory())
                .subscribe(new CheckCodeObserver(phone, code));
    }

    /**
     * Both send calls post the same two fields, mobileNum and imgToken.
     */
    public static RequestBodyBuilder codeBody(String phone, String imgToken) {
        RequestBodyBuilder builder = new RequestBodyBuilder();
        builder.addField("mobileNum", phone);
        builder.addField("imgToken", imgToken);
        return builder;
    }

    /**
     * Keeps the btoken and starts the countdown. A registration for a known phone offers login.
     */
    public class SendCodeObserver extends BaseObserver {
        /**
         * True for registration. Only then is retCode ACCOUNT_EXISTS treated as an existing
         * account rather than a plain error.
         */
        public final boolean register;

        public SendCodeObserver(boolean register) {
            // The activity is read from view when the observer is built, so view must be set when
            // a send starts.
            super(view.getActivity(), true, true);
            this.register = register;
        }

        @Override
        public void onSuccess(Object o) {
            ResponseResult result = (ResponseResult) o;
            // A null view leaves no screen to update, so the reply is dropped.
            if (view == null) {
                return;
            }
            if (result.isSuccess()) {
                // retData is read as a JSON object. The btoken kept here is the one that
                // checkRegisterCode and checkForgetCode send.
                btoken = ((JSONObject) result.retData).getString("btoken");
                view.startCountDown();
                view.updateButtonState();
            } else if (register && ACCOUNT_EXISTS.equals(result.retCode)) {
                view.showAccountExistsDialog(result.retMsg);
            } else {
                ToastUtil.toast(view.getActivity(), result.retMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    }

    /**
     * A passed check opens the password step with the btoken the check returned.
     */
    public class CheckCodeObserver extends BaseObserver {
        public final String phone;
        public final String code;

        public CheckCodeObserver(String phone, String code) {
            super(view.getActivity(), true, true);
            this.phone = phone;
            this.code = code;
        }

        @Override
        public void onSuccess(Object o) {
            ResponseResult result = (ResponseResult) o;
            if (view == null) {
                return;
            }
            if (result.isSuccess()) {
                // The btoken from this reply, not the stored one, goes on to the password step.
                view.goToSetPwd(phone, ((JSONObject) result.retData).getString("btoken"), code);
            } else {
                ToastUtil.toast(view.getActivity(), result.retMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    }
}
