/*
 * Handles the result of a login request. Failure or success is turned into a boolean for the
 * listener, which is cast to HttpLogin.ResultCallback, so the listener passed in must be of that
 * type or a ClassCastException follows. On a successful response, the returned JSON is stored
 * through DataUtils before the listener is told true.
 */
package app.merchant;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.belrivio.net.http.HttpLogin;

import app.login.LoginListener;
import config.BusinessFactory;

public class LoginCallback extends BaseObserver {
    public final LoginListener listener;

    public LoginCallback(BusinessFactory factory, Context baseActivity, boolean showProgress, boolean cancelable, LoginListener listener) {
        super(baseActivity, showProgress, cancelable);
        this.listener = listener;
    }

    @Override
    public void onFailure(Throwable e) {
        // On failure, the listener is told the login did not succeed.
        ((HttpLogin.ResultCallback) this.listener).onResult(false);
    }

    @Override
    public void onSuccess(Object o) {
        // o must be a ResponseResult, and its retData must be a JSONObject whenever isSuccess is
        // true.
        ResponseResult responseResult = (ResponseResult) o;
        if (responseResult.isSuccess()) {
            // Saving happens before notifying, so a listener that reads DataUtils login info
            // inside onResult sees the new data.
            DataUtils.getInstance().getLoginInfoMax().saveLoginInfoFromJson((JSONObject) responseResult.retData, true);
            ((HttpLogin.ResultCallback) this.listener).onResult(true);
        } else {
            // An unsuccessful result is passed on to the listener.
            ((HttpLogin.ResultCallback) this.listener).onResult(false);
        }
    }
}
