/*
 * Keeps a user's login session alive and drives what happens after login. checkLogin either
 * accepts a still-valid token or exchanges the stored refresh token, then requestMerchantInfo
 * loads merchant data and onLoginSuccess continues. For the LOGIN type it also saves the area
 * code, checks whether the privacy agreement must be shown, and lets navigateToHome pick the first
 * screen and schedule a repeating timer. Each timer tick posts back to the main thread and re-runs
 * checkLogin with REFRESH_TOKEN, which for that type ends after starting GPS. The activity and
 * serviceType fields are overwritten by each checkLogin or beginLogin call and read by later
 * asynchronous callbacks, and token or merchant failures show an error dialog and clear the
 * session.
 */
package com.fenvetix.shoudanmax.loginservice;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.ListenerHttpTask;
import com.belrivio.net.http.ResultServices;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.activity.ErrorDialogActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.AppInitManager;
import com.fenvetix.platform.common.LoginManager;
import com.fenvetix.platform.request.RequestManager;
import com.fenvetix.shoudanmax.R;
import app.login.PrivacyAdapter;
import app.navigation.NativeNavigator;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.privacy.Privacy;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.module.base.config.NativeType;
import com.fenvetix.shoudanmax.ui.component.BusWebView;
import com.fenvetix.shoudanmax.util.LoginUtil;
import com.fenvetix.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import location.GpsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token 刷新服务
 */
public class TokenRefreshService extends Service {

    /**
     * 结果回调接口
     */
    public interface ResultCallback {

        /***
         * 回调方法
         * false：失败
         * true：成功
         *
         * @param clear
         */
        void onResult(boolean clear);
    }

    /**
     * Selects how far onLoginSuccess goes: REFRESH_TOKEN, used by the timer task, only restarts
     * GPS, while LOGIN also saves the area code, runs the privacy check and navigates home.
     */
    public enum ServiceType {
        /**
         * 定时器
         */
        REFRESH_TOKEN,
        /**
         * 登录后跳转
         */
        LOGIN;
    }

    /**
     * LocalBinder declares no members, so binding returns no handle to the service; the static
     * getInstance is the way shown to reach it.
     */
    private LocalBinder binder = new LocalBinder();
    /**
     * Cleared by checkLogin whenever a token check starts; otherwise it changes only through
     * setRefreshing.
     */
    private boolean refreshing = false;
    /**
     * Host screen for loading dialogs, the privacy overlay and finishActivity; it may be null,
     * since the two-argument checkLogin used by the timer stores null here.
     */
    private Activity activity;
    /**
     * Notified once on finish or interruption and then dropped, so a later flow does not report to
     * a stale listener.
     */
    private LoginCallback loginCallback;
    /**
     * Replaced rather than reused by startExpiryTimer, because a cancelled Timer rejects new
     * tasks.
     */
    private Timer timer = new Timer();
    /**
     * Main-thread handler that TokenRefreshTask posts to, so checkLogin and its UI work run on the
     * main thread rather than the Timer thread; onDestroy clears its pending posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ServiceType serviceType = ServiceType.LOGIN;

    /*
    可控开关
     */
    private boolean startActivityEnabled = true;

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Used by loadBusinessStatus, which passes the server message or a fixed error text along with
     * the flag.
     */
    public interface MessageResultCallback {
        void onResult(boolean clear, String msg);
    }

    /**
     * Used by refreshMerchantInfo, which reports true only after the merchant info has been saved.
     */
    public interface SimpleCallback {
        void onResult(boolean clear);
    }

    public class LocalBinder extends Binder {
    }

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the service is
     * created and after it is destroyed.
     */
    private static TokenRefreshService instance = null;

    /**
     * 单例，可能返回为null
     */
    public static synchronized TokenRefreshService getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    // 启动定时任务
    private void startExpiryTimer() {
        // Cancel any earlier schedule first so at most one refresh task is pending per service.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        try {
            if (!TextUtils.isEmpty(DataUtils.getInstance().getLoginInfoMax().getExpirein())) {
                // Interval in seconds, two minutes before expiry: an expirein of "7200" gives
                // 7080, so the first refresh runs after 7,080,000 ms and then every 7,080,000 ms.
                // A non-numeric value, or one of 120 or less, makes parseLong or schedule throw,
                // and the catch below only logs it, leaving no task scheduled.
                long interval = Long.parseLong(DataUtils.getInstance().getLoginInfoMax().getExpirein()) - 120;
                timer.schedule(new TokenRefreshTask(), interval * 1000, interval * 1000);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drop refresh ticks already posted but not yet run, so none of them calls checkLogin on a
        // destroyed service.
        handler.removeCallbacksAndMessages(null);
        instance = null;
        Logger.print(getClass().getName(), "Token service has destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 成功后
     */
    private void completeLoginFlow() {
        // The listener runs once and is dropped, then LoginManager is told the login has finished.
        if (loginCallback != null) {
            loginCallback.onFinish();
            loginCallback = null;
        }
        LoginManager.getInstance().onLoginFinished();
    }

    /*
    用户放弃操作时。
     */
    private void onInterrupted() {
        if (timer != null) {
            timer.cancel(); // 暂时停止定时任务，登录回来后，启动定时任务
            // a cancelled Timer cannot schedule again, so let startExpiryTimer create a new one
            timer = null;
        }
        // Only a held callback is told of the interruption; the session is cleared in every case.
        if (loginCallback != null) {
            loginCallback.onInterrupted();
            loginCallback = null;
        }
        LoginUtil.clearLoginSession();
    }

    private void finishActivity() {
        // Skips a missing or already finishing screen, since activity may be null after a
        // timer-driven checkLogin.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }


    private void onLoginSuccess() {

        // GPS starts on every success, including each timer refresh.
        GpsHelper.getInstance().start();

        // Only a user-driven login fires both requests; they run side by side, and only the
        // privacy path leads on to navigateToHome.
        if (serviceType == ServiceType.LOGIN) {
            requestPrivacyAgreementStatus();
            saveUnionpayAreaCode();
        }
    }

    /**
     * 保存用户银联地区码
     */
    private void saveUnionpayAreaCode() {
        // Posted with the service as context and no parameters; the empty listener means its
        // result never affects the flow.
        ApiRequest request = ApiRequest.createWithLoading(this, "v1.0/user/location/saveUserUnionpayAreaCode", HttpRequest.RequestMethod.POST, false);
        request.setCallbackWithFlag(false, new HttpListener() {
            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
            }

            @Override
            public void onResult(ResultServices resultServices) {

            }
        });
        request.execute();
    }

    /**
     * 查询是否弹出提醒隐私政策
     */
    private void requestPrivacyAgreementStatus() {
        final ApiRequest request = ApiRequest.createWithLoading(activity, "v1.0/privacy/getUserPrivacyAgreementInfo", HttpRequest.RequestMethod.POST, !ApplicationEx.getInstance().debugEnabled);
        request.requestParams.putString("privacyType", "LOGIN");
        request.setCallback(new HttpListener() {
            @Override
            public void onResult(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject resultObject = new JSONObject(resultServices.retData);
                        // Only status "01" goes on to fetch the agreement content; any other
                        // status, an unparsable body, a failed result or any connect event goes
                        // straight to navigateToHome.
                        if ("01".equals(resultObject.optString("status"))) {
                            requestPrivacyAgreementInfo();
                        } else {
                            navigateToHome();
                        }
                    } catch (JSONException e) {
                        navigateToHome();
                    }
                } else {
                    navigateToHome();
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                navigateToHome();
            }
        });
        request.execute();

    }

    /**
     * 请求隐私政策内容数据
     */
    private void requestPrivacyAgreementInfo() {
        ApiRequest request = ApiRequest.createWithLoading(activity, "v1.0/privacy/getPrivacyAgreementInfo", HttpRequest.RequestMethod.POST, !ApplicationEx.getInstance().debugEnabled);
        request.requestParams.putString("privacyType", "LOGIN");
        request.setCallback(new HttpListener() {
            @Override
            public void onResult(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject responseObj = new JSONObject(resultServices.retData);
                        // A missing or empty agreementGroupId skips the dialog and goes home.
                        if (responseObj.has("agreementGroupId") && responseObj.optString("agreementGroupId").length() > 0) {
                            // showPrivacyDialog throws JSONException when agreementInfos is
                            // absent; the catch below then logs it and goes home instead of
                            // showing the overlay.
                            showPrivacyDialog(responseObj);
                        } else {
                            navigateToHome();
                        }
                    } catch (JSONException e) {
                        Logger.print("数据解析异常：" + e.toString());
                        navigateToHome();
                    }
                } else {
                    navigateToHome();
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                navigateToHome();
            }
        });
        request.execute();
    }

    /**
     * 协议内容展示框
     */
    private void showPrivacyDialog(JSONObject responseObj) throws JSONException {
        // The dialog is not a Dialog window: the inflated layout is added full screen over the
        // activity's content view at the end of this method, so activity must be non-null here.
        LayoutInflater factory = activity.getLayoutInflater();
        final View dialogView = factory.inflate(R.layout.dialog_privacy_show, null);

        BusWebView mWebView = (BusWebView) dialogView.findViewById(R.id.bwv_privacy);
        RecyclerView rvPrivacyList = (RecyclerView) dialogView.findViewById(R.id.rv_privacy_list);
        TextView tvAgree = (TextView) dialogView.findViewById(R.id.tv_agree);
        TextView tvRefuse = (TextView) dialogView.findViewById(R.id.tv_refuse);

        mWebView.loadUrl(responseObj.optString("agreementGroupDescriptionUrl"));
        JSONArray jsonList = responseObj.getJSONArray("agreementInfos");
        // An empty agreement list hides the list and leaves only the web page describing the
        // agreement group.
        if (jsonList.length() > 0) {
            List<Privacy> enterprisePrivacy = new ArrayList<>();
            for (int i = 0; i < jsonList.length(); i++) {
                JSONObject object = (JSONObject) jsonList.get(i);
                Privacy enterprisePrivacyList = new Privacy(
                        object.optString("agreementId"),
                        object.optString("agreementUrl"),
                        object.optString("agreementVersion"),
                        object.optString("agreementName"),
                        object.optString("agreementTitle")
                );
                enterprisePrivacy.add(enterprisePrivacyList);
            }
            PrivacyAdapter adapter = new PrivacyAdapter(activity, enterprisePrivacy);
            rvPrivacyList.setLayoutManager(new LinearLayoutManager(activity));
            rvPrivacyList.setAdapter(adapter);
        } else {
            rvPrivacyList.setVisibility(View.GONE);
        }

        // Agreeing leaves the overlay in place; it goes away when navigateToHome finishes the host
        // activity after the signing request returns.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signPrivacyAgreement();
            }
        });

        // Refusing removes the overlay and calls LoginUtil.clearSession2Login with the service as
        // context; navigateToHome is not reached on this path.
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).removeView(dialogView);
                LoginUtil.clearSession2Login(TokenRefreshService.this);
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).addView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 签署用户隐私政策协议
     */
    private void signPrivacyAgreement() {
        ApiRequest request = ApiRequest.createWithLoading(activity, "v1.0/privacy/signUserPrivacyAgreement", HttpRequest.RequestMethod.POST, !ApplicationEx.getInstance().debugEnabled);
        request.requestParams.putString("privacyType", "LOGIN");
        request.setCallback(new HttpListener() {
            @Override
            public void onResult(ResultServices resultServices) {
                // Success and failure both navigate home, as does the connect event, so the
                // outcome of the signing request never blocks entry.
                if (resultServices.isSuccess()) {
                    navigateToHome();
                } else {
                    navigateToHome();
                }

            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                navigateToHome();
            }
        });
        request.execute();
    }

    private void navigateToHome() {
        // Status "01" opens MainActivity; "02" opens the native LOGIN_MSG_SHOW page when
        // getUserStock is true and MainActivity otherwise; any other status opens nothing, yet the
        // steps below still run.
        if ("01".equals(DataUtils.getInstance().getMerchantInfoMax().getUserStatus())) {
            startActivity(new Intent(this, MainActivity.class));
        } else if ("02".equals(DataUtils.getInstance().getMerchantInfoMax().getUserStatus())) {
            if (DataUtils.getInstance().getMerchantInfoMax().getUserStock()) {
                NativeNavigator.getInstance().openNativeType(this, NativeType.LOGIN_MSG_SHOW);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }

        // Marking the login, rescheduling the timer and setting the flag happen on every route, so
        // later timer ticks see a logged-in user and requestMerchantInfo skips its progress calls.
        DataUtils.getInstance().getLoginInfoMax().setLoinStatusTrue();
        startExpiryTimer();
        ApplicationEx.getInstance().debugEnabled = true;

        // The callback and LoginManager are told before the host activity is finished, and the app
        // initialization check runs last.
        completeLoginFlow();
        finishActivity();

        checkAppInitialization();
    }

    public void checkAppInitialization() {
        AppInitManager manager = AppInitManager.getInstance();
        // Initializes only while the manager reports not initialized, so repeated logins do not
        // run it again.
        if (!manager.isInitialized()) {
            manager.initialize(false, true);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // All launches from this service pass through here, so the switch silences navigation in
        // one place.
        if (!startActivityEnabled) {
            return;
        }

        // A Service has no task of its own, so NEW_TASK is needed to start an activity from it;
        // setFlags replaces any flags the caller put on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    /*
    校验Token是否有效
     */
    private boolean hasValidToken() {
        return LoginManager.getInstance().isTokenValid();
    }

    /**
     * 快捷校验Token
     *
     * @param isGetToken 是否换取新Token
     */
    public void checkLogin(boolean isGetToken, ServiceType serviceType, Activity activity) {
        // Both fields are read later by asynchronous callbacks, so a second call before the first
        // flow ends changes where the first one reports.
        this.activity = activity;
        this.serviceType = serviceType;

        // With isGetToken true, a valid token skips the refresh call and goes straight to
        // onLoginSuccess, otherwise refreshToken runs first; with false, no request is made, the
        // login screen opens and the current activity is finished.
        if (isGetToken) {
            refreshing = false;

            boolean isTokenValidate = hasValidToken();
            Logger.print("isTokenValidate = " + isTokenValidate);
            if (isTokenValidate) {
                onLoginSuccess();
            } else {
                refreshToken();
            }
        } else {
            Logger.print("执行跳转。");
            startActivity(new Intent(this, LoginActivity.class));
            finishActivity();
        }
    }

    public void checkLogin(boolean isGetToken, ServiceType serviceType) {
        // Passes null, so it clears any stored activity; the timer task uses this form.
        checkLogin(isGetToken, serviceType, null);
    }

    protected void refreshToken() {
        // Sends the stored refresh token; a successful reply feeds onLoginInfoReceived, while a
        // failed result or any connect event ends in onSessionError.
        RequestManager.refreshToken(DataUtils.getInstance().getLoginInfoMax().getRefreshToken(), new ListenerHttpTask(new HttpListener() {
            @Override
            public void onResult(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    onLoginInfoReceived(resultServices);
                } else {
                    onSessionError();
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                onSessionError();
            }

        }), null).execute();
    }

    /**
     * 错误提示框
     */
    private MessageDialog errorDialog;

    private void showErrorDialog(String msg) {
        // One MessageDialog is reused; its message, button and listener are reset on every call,
        // so the latest message wins.
        if (errorDialog == null) {
            errorDialog = new MessageDialog();
        }
        errorDialog.setMessage(msg);
        errorDialog.setButtons(new String[]{ApplicationEx.getInstance().getString(R.string.button_ok)});
        errorDialog.setButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog messageDialog, View view, int i) {
                messageDialog.dismiss();
                // After dismissal the OK button opens the login screen through the overridden
                // startActivity, so it obeys startActivityEnabled.
                startActivity(new Intent(TokenRefreshService.this, LoginActivity.class));
            }
        });
        ErrorDialogActivity.showDialog(errorDialog);
    }

    /**
     * 请求商户信息
     */
    public void requestMerchantInfo() {

        // The cast needs activity to be an AppBaseActivity while the flag is false; once
        // navigateToHome has set it true, as before any timer refresh, the progress calls are
        // skipped and activity is not touched here.
        if (!ApplicationEx.getInstance().debugEnabled) {
            ((AppBaseActivity) activity).showProgressWithNoMsg();
        }
        RequestManager.merchantInfoRequest().setHandler(new ListenerHttpTask(new HttpListener() {
            @Override
            public void onResult(ResultServices resultServices) {

                if (!ApplicationEx.getInstance().debugEnabled) {
                    ((AppBaseActivity) activity).hideProgressDialog();
                }
                // A successful reply continues through onMerchantInfoReceived; a failed result or
                // a connect event ends in onNetworkError.
                if (resultServices.isSuccess()) {
                    onMerchantInfoReceived(resultServices);
                } else {
                    onNetworkError();
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {

                if (!ApplicationEx.getInstance().debugEnabled) {
                    ((AppBaseActivity) activity).hideProgressDialog();
                }
                onNetworkError();
            }
        })).execute();
    }

    public void refreshMerchantInfo(boolean isGetToken, final SimpleCallback callback) {
        // Unlike requestMerchantInfo, this touches none of the login fields, shows no progress,
        // and reports only through the nullable callback.
        RequestManager.merchantInfoRequest(isGetToken).setHandler(new ListenerHttpTask(new HttpListener() {
            @Override
            public void onResult(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    try {
                        // The merchant info is saved before the callback, so a parse failure
                        // reports only false.
                        DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson(JSON.parseObject(resultServices.retData));
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } catch (com.alibaba.fastjson.JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }

        })).execute();
    }


    public void loadBusinessStatus(boolean isGetToken, final MessageResultCallback callback) {

        // Loading is tied to the current top activity rather than the stored activity, and
        // isGetToken is passed through to the request.
        ApiRequest request = ApiRequest.createWithLoading(ApplicationEx.getInstance().getTopActivity(), "v1.0/merchant/getBusinessStatus", HttpRequest.RequestMethod.POST, isGetToken);
        request.setCallbackWithFlag(false, new HttpListener() {
            @Override
            public void onResult(ResultServices resultServices) {

                // The callback gets the server's retMsg on success or failure, a fixed parse-error
                // text when the body is not JSON, and a fixed network-error text on a connect
                // event.
                if (resultServices.isSuccess()) {
                    try {

                        DataUtils.getInstance().getConfigInfoMax().saveConfigInfoFromJson(JSON.parseObject(resultServices.retData));
                        if (callback != null) {
                            callback.onResult(true, resultServices.retMsg);
                        }
                    } catch (com.alibaba.fastjson.JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(false, "解析异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false, resultServices.retMsg);
                    }
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                if (callback != null) {
                    callback.onResult(false, "网络异常");
                }
            }

        });
        request.execute();
    }

    public void loadCertificateInfo(boolean isGetToken, final ResultCallback callback) {


        // Same shape as loadBusinessStatus, but saves certificate data into the auth info and
        // reports only a boolean.
        ApiRequest request = ApiRequest.createWithLoading(ApplicationEx.getInstance().getTopActivity(), "v1.0/merchant/getCertificateInfo", HttpRequest.RequestMethod.POST, isGetToken);
        request.setCallbackWithFlag(false, new HttpListener() {
            @Override
            public void onResult(ResultServices resultServices) {

                if (resultServices.isSuccess()) {
                    try {
                        DataUtils.getInstance().getAuthInfoMax().saveAuthInfoFromJson(JSON.parseObject(resultServices.retData));
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } catch (com.alibaba.fastjson.JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }

        });
        request.execute();
    }

    /**
     * 开始登陆
     */
    public void beginLogin(Activity activity, ServiceType serviceType) {
        // Stores the host and type read by later callbacks, then starts the merchant-info request.
        this.activity = activity;
        this.serviceType = serviceType;
        fetchMerchantInfo(true);
    }

    /**
     * 登录信息
     */

    public void onLoginInfoReceived(ResultServices resultServices) {

        // A parse failure is only logged; the flow still continues to merchant info with whatever
        // login data was stored before.
        try {
            DataUtils.getInstance().getLoginInfoMax().saveLoginInfoFromJson(JSON.parseObject(resultServices.retData), true);
        } catch (Exception e) {
            Logger.printException(e);
        }
        // Passes its own fields back, so the host and type set by checkLogin carry through the
        // refresh.
        beginLogin(activity, serviceType);
    }

    /*
    Token 刷新失败
     */
    public void onSessionError() {
        // Shows the relogin message, then stops the timer, notifies any callback and clears the
        // session; onNetworkError does the same steps in the other order.
        showErrorDialog("您的登录状态异常，请重新登录");
        onInterrupted();
    }

    /**
     * 获取商户信息
     */
    public void fetchMerchantInfo(boolean isGetToken) {
        requestMerchantInfo();
    }

    /**
     * 商户信息
     */

    public void onMerchantInfoReceived(ResultServices resultServices) {

        try {
            // Any parse or save error is swallowed, so onLoginSuccess still runs with the merchant
            // data held before.
            com.alibaba.fastjson.JSONObject result = JSON.parseObject(resultServices.retData);
            DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson(result);

        } catch (Exception e) {

        }
        onLoginSuccess();
    }

    /*
    商户信息异常：
     */
    public void onNetworkError() {
        onInterrupted();
        showErrorDialog("网络连接异常，请重新登录");
    }


    //刷新Token定时任务
    private class TokenRefreshTask extends TimerTask {
        @Override
        public void run() {
            // Timer callbacks run on the Timer's own thread, so the check is posted to the main
            // looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the tick unless the stored login info still marks the user as logged
                    // in.
                    if (DataUtils.getInstance().getLoginInfoMax().isHasLogin()) {
                        checkLogin(true, ServiceType.REFRESH_TOKEN);
                    }
                }
            });
        }
    }
}
