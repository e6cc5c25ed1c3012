/*
 * Drives the login screen. Each action builds a form body with RequestBodyBuilder and calls one
 * ApiClient endpoint. The agreement and cancellation replies become dialogs or toasts here, while
 * the login reply goes to LoginCallback. attach stores the view and a fresh DialogController;
 * detach clears both. The other classes in this package read view and disposables straight off
 * this presenter.
 */
package app.login;

import android.app.Activity;
import android.widget.Toast;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.DialogController;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.login.LoginCallback;
import com.fenvetix.shoudanmax.ui.login.LoginView;
import mvp.BasePresenter2;
import mvp.MvpView;
import app.util.AppHelper;
import config.BusinessFactory;

public class LoginPresenter extends BasePresenter2    implements LoginContract {
    /**
     * Both attach overloads cast to LoginView, so a view of another type throws ClassCastException
     * here, and each call replaces disposables with a new controller.
     */
    @Override
    public void attach(Object view) {


        this.view= (LoginView) view;
        this.disposables=new DialogController();

    }

    @Override
    public void attach(MvpView view) {
        this.view= (LoginView) view;
        this.disposables=new DialogController();
    }
    @Override
    public void detach() {

        // Clearing view first makes the result handlers that test view for null return without
        // touching the screen when a reply arrives after detach.
        this.view = null;
        if (this.disposables != null) {
            // cancel runs only when attach has set a controller, so calling detach before attach
            // or twice does not reach cancel on null.
            this.disposables.cancel();
        }
        disposables=null;
    }
    /**
     * Set by attach and cleared by detach; the later login steps in this package show and dismiss
     * it only while it is non-null.
     */
    public DialogController disposables;

    @Override
    public void requestRegister() {
        RequestBodyBuilder builder=new RequestBodyBuilder();
        builder.addField("agreementType","REGISTER");
        // The observer is built with the activity read now, so requestRegister needs an attached
        // view; the handlers re-check view because the reply may arrive after detach.
        BaseObserver observer = new BaseObserver(((LoginView) view).getActivity(),true,true) {
            @Override
            public void onFailure(Throwable throwable) {
                if (view == null) {
                    return;
                }
                Activity activity = ((LoginView) view).getActivity();
                BusinessFactory.showToast(activity, activity.getString(R.string.no_regist_able), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(Object o) {
                if (view == null) {
                    return;
                }
                ResponseResult result=(ResponseResult)o;
                // A successful reply carries the agreement content as a JSONObject in retData,
                // shown in a REGISTER dialog; an unsuccessful reply gets the same toast as a
                // network failure.
                if (result.isSuccess()) {
                    JSONObject dialogContentStr = (JSONObject) result.retData;

                    ((LoginView) view).showAgreementDialog("REGISTER", dialogContentStr);
                } else {
                    Activity activity = ((LoginView) view).getActivity();
                    // Passing 0 is the same as Toast.LENGTH_SHORT.
                    BusinessFactory.showToast(activity, activity
                            .getString(R.string.no_regist_able), 0);
                }

            }
        };
        ApiClient.getInstance().api.queryAgreement(builder.buildBody()).compose(new BusinessFactory()).subscribe(observer);

    }

    @Override
    public void login(String s, String trim, String btoken) {

        RequestBodyBuilder builder = new RequestBodyBuilder();
        // These four fields form the login body; imgToken is always sent empty here, unlike
        // queryCancelStatus, which passes the caller's token.
        builder.addField("loginName", s);
        builder.addField("password", trim);
        builder.addField("imgToken", "");
        builder.addField("btoken", btoken);
        RequestBody body=builder.buildBody();
        // The response goes through AppHelper's transformer and then to LoginCallback, which
        // receives this presenter and the current activity, so view must be attached when login is
        // called.
        AppHelper.composeWithTransformer(
                ApiClient.getInstance().api.login(body)).subscribe(new LoginCallback(this, ((LoginView) view).getActivity(),true,true));
    }

    @Override
    public void queryCancelStatus(String loginName, String imgToken) {
        RequestBodyBuilder builder2=   new RequestBodyBuilder();
        builder2.addField("loginName", loginName);
        builder2.addField("imgToken", imgToken);
        RequestBody requestBody2 = builder2.buildBody();

        ApiClient.getInstance().api.revokeCancelDestroy(requestBody2)
                .compose(new BusinessFactory()).
                subscribe(new BaseObserver(((LoginView) view).getActivity(), true, true) {
                    @Override
                    public void onSuccess(Object o) {
                        if (view == null) {
                            return;
                        }
                        ResponseResult result = (ResponseResult) o;
                        if (result.isSuccess()) {
                            // retData must be a JSONObject. A status of 1 means the revoke
                            // succeeded; any other value, including a missing key that fastjson
                            // reads as 0, gets the failure toast.
                            int status = ((JSONObject) result.retData)
                                    .getIntValue("cancelDestroyStatus");
                            if (status == 1) {
                                BusinessFactory.showToast(((LoginView) view).getActivity(), "注销申请撤销成功", Toast.LENGTH_SHORT);
                            }  else {
                                BusinessFactory.showToast(((LoginView) view).getActivity(), "注销申请撤销失败", Toast.LENGTH_SHORT);
                            }
                        } else {
                            BusinessFactory.showToast(((LoginView) view).getActivity(), "注销申请撤销失败", Toast.LENGTH_SHORT);
                        }
                    }
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });   }
}
