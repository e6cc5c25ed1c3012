/*
 * Central helper for session-wide network and navigation work. Most fetch methods build a call
 * through ApiClient, apply RxHelper and subscribe a BaseObserver. That observer casts the reply to
 * ResponseResult and then saves it through DataUtils or publishes it on EventBus, often as a
 * sticky event so late subscribers get the last value. logout clears the session, sticky events
 * and login flags before returning to the login screen. enterMainScreen opens the main screen,
 * marks the user logged in and starts the update-info request. Calls to the Weex side go through
 * NativeEventManager, using callback classes from this package.
 */
package app.dorledex.bridge;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.http.NativeNetRequest;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.appcomponent.paymentManager.PaymentManager;
import com.fenvetix.library.util.Digest;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.BankCardBean;
import com.fenvetix.shoudanmax.bean.BankCardListQuery;
import com.fenvetix.shoudanmax.bean.TodayCollectionAmount;
import com.fenvetix.shoudanmax.bean.UserTypeBean;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.pay.business.PrivacyAgreementCallback;
import com.fenvetix.shoudanmax.ui.pay.business.PrivacyBusiness;
import com.module.base.bean.BusinessConfig;

import dialog.CommonDialogFragment;
import listener.ResultCallback;
import location.GpsHelper;
import network.RxHelper;
import push.PushSupport;

import java.util.HashMap;
import java.util.List;


public class SessionBridge {

    /**
     * Shared instance, filled lazily by getInstance.
     */
    public static SessionBridge instance;

    /**
     * The outer null test skips locking once the instance exists. The inner test, done under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static SessionBridge getInstance() {
        if (instance == null) {
            synchronized (SessionBridge.class) {
                if (instance == null) {
                    instance = new SessionBridge();
                }
            }
        }
        return instance;
    }

    public void loadUserType(Context context, final boolean flag,final BaseObserver<ResponseResult<JSONObject>> observer){
        // The caller's loading and toast flags are copied onto the internal observer; with a null
        // observer both are false.
        boolean showLoading = observer != null && observer.showLoading;
        boolean showToast = observer != null && observer.showToast;
        ApiClient.getInstance().api.getUserType()
                .compose(new RxHelper())
                .subscribe(new BaseObserver(context, showLoading, showToast) {
                    @Override
                    public void onSuccess(Object object) {
                        ResponseResult<JSONObject> ret = (ResponseResult<JSONObject>) object;
                        if (ret.isSuccess()) {
                            DataUtils.getInstance().getUserTypeInfoMax().saveUserTypeFromJson(ret.retData);
                        }
                        // This post sits outside the isSuccess check, so every reply, including a
                        // server-side failure, posts a sticky UserTypeBean carrying flag. A
                        // network failure posts nothing.
                        EventBus.getDefault().postSticky(new UserTypeBean(flag));
                        if (observer != null) {
                            // The caller's observer gets the same result after the user type is
                            // saved and the event is posted.
                            observer.onSuccess(ret);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (observer != null) {
                            observer.onFailure(e);
                        }
                    }
                });
    }

    /**
     * 隐私协议入口
     */
    public void sendPrivacyAgreement(AppBaseActivity context, PrivacyBusiness.PrivacyType type, PrivacyBusiness.PrivacyResultListener listener) {
        GpsHelper.getInstance().stopLocation();
        // The type and listener are set on the business object before the event fires, so
        // PrivacyAgreementCallback, which receives that object, can read them when the Weex side
        // answers.
        PrivacyBusiness business = (PrivacyBusiness) RxHelper.obtainBusiness(PrivacyBusiness.class, context);
        business.mType = type;
        business.listener = listener;
        NativeEventManager
                .getInstance()
                .firePrivacyAgreementEventToWx(business.context, business.mType.value, new PrivacyAgreementCallback(business));
    }


    /**
     * 获取未读消息数
     */
    public void fetchUnreadMessageCount() {
        HashMap<String, Object> params = new HashMap<>();
        // The request is a single funcName entry; UnreadCountCallback handles the reply map.
        params.put("funcName", "getUnReadMessageCount");
        NativeEventManager.getInstance().fireEventToWx(params, new UnreadCountCallback(this));
    }

    /**
     * callback gets (true, server message) only after the config is saved and BusinessConfig is
     * posted. It gets false with a message when the server reports failure, when saving or posting
     * throws, or when the network call fails. callback may be null.
     */
    public void loadConfig(Context context, boolean showLoading,final ResultCallback callback){
        // The caller's flag shows the loading dialog; no toast is shown.
        ApiClient.getInstance().api.getConfig(new RequestBodyBuilder().buildBody())
                .compose(new RxHelper())
                .subscribe(new BaseObserver(context, showLoading, false) {
                    @Override
                    public void onSuccess(Object object) {
                        ResponseResult<JSONObject> ret = (ResponseResult<JSONObject>) object;
                        if (ret.isSuccess()) {
                            try {
                                DataUtils.getInstance().getConfigInfoMax().saveConfigInfoFromJson(ret.retData);
                                BusinessConfig businessConfig = new BusinessConfig();
                                // Sent with a plain post, not postSticky, so only subscribers
                                // registered at this moment receive it.
                                EventBus.getDefault().post(businessConfig);
                                if (callback != null) {
                                    callback.onResult( true,ret.retMsg);
                                }
                            } catch (Exception e) {
                                // Any exception while saving or posting ends as a false result
                                // with the parse-error text.
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onResult( false,"解析异常");
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult( false,ret.retMsg);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (callback != null) {
                            callback.onResult( false,"网络异常");
                        }
                    }
                });
    }

    /**
     * 三方登录
     *
     * @param callBack
     */
    public void oauthLogin(final NativeNetRequest.OauthSdkCallBack callBack) {
        // The wrapper lets a null callBack be passed while the SDK always gets a non-null callback
        // to report to.
        NativeNetRequest.OauthSdkCallBack oauthSdkCallBack = new NativeNetRequest.OauthSdkCallBack() {
            @Override
            public void onFail(String message) {
                if (callBack != null) {
                    callBack.onFail(message);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        };
        String userId = DataUtils.getInstance().getMerchantInfoMax().userId();
        // The merchant user id from DataUtils identifies the user to the OAuth SDK; the SDK
        // reports the outcome through the wrapper above.
        FenvetixWeex.getInstance().oauthSdk("YOUR_OAUTH_APP_ID", Digest.md5("YOUR_OAUTH_APP_SECRET"), DataUtils.getInstance().getMerchantInfoMax().userId(), oauthSdkCallBack);
    }


    /**
     * 已登录时刷新token
     */
    public void refreshToken(BaseObserver<ResponseResult<JSONObject>> observer) {

      boolean isHasLogin= DataUtils.getInstance().getLoginInfoMax().isHasLogin();
      // When not logged in, no request is made and the observer is never called, so callers must
      // not wait on it.
      if(!isHasLogin){
          return;
      }

        RequestBodyBuilder builder = new RequestBodyBuilder();
        // The stored refresh token is sent as the "refreshtoken" field, and the reply goes
        // straight to the caller's observer.
        builder.addField("refreshtoken", DataUtils.getInstance().getLoginInfoMax().getRefreshToken());
        RequestBody body = builder.buildBody();
        ApiClient.getInstance().api.refreshToken(body)
                .compose(new RxHelper())
                .subscribe(observer);
    }

    /**
     * 除去登录的所有页面
     */
    public void logout(Context context) {
        // The payment session is cleared only if one exists.
        if (PaymentManager.getSession() != null) {
            PaymentManager.getSession().clear();
        }
        EventBus eventBus = EventBus.getDefault();
        // The sticky events are cleared while holding their own lock.
        eventBus.removeAllStickyEvents();
        // Login flags are reset and the entry under "user_type_max" is removed before leaving for
        // the login screen.
        DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
        LklPreferences.getInstance().remove("user_type_max");
        // The login screen is started before the sweep, and it is the excluded class, so it is not
        // finished with the rest.
        // The phone stays remembered: the login screen fills it from login_name.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("login_name", DataUtils.getInstance().getLoginName()));
        PushSupport.getInstance().finishActivitiesExcept(LoginActivity.class);
    }


    // 弹出提示框，点击按钮后退出登录
    public static void showConfirmDialog(final Context context, String msg) {
        final CommonDialogFragment dialog = new CommonDialogFragment();
        TextView messageView = dialog.messageView;
        // If the dialog's view already exists the text is set on it directly; otherwise it is kept
        // in message.
        if (messageView != null) {
            messageView.setText(msg);
        } else {
            dialog.message = msg;
        }
        dialog.activity = (FragmentActivity) context;
        dialog.buttonTexts = new String[]{context.getString(R.string.dialog_button_confirm)};
        // One button slot, matching the single confirm text.
        dialog.buttons = new Button[1];
        dialog.listener = new CommonDialogFragment.ButtonClickListener() {
            @Override
            public void onClick(CommonDialogFragment dialog, View view, int index) {
                DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // after the activity has saved its state.
                dialog.dismissAllowingStateLoss();
                getInstance().logout(context);
            }

        };
        dialog.show();
    }

    /**
     * 进入主页面
     *
     * @param activity
     */
    public void enterMainScreen(AppBaseActivity activity) {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought forward
        // and activities above it are cleared. The sweep on the next line then finishes every
        // other activity.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        PushSupport.getInstance().finishActivitiesExcept(MainActivity.class);
        DataUtils.getInstance().getLoginInfoMax().setLoinStatusTrue();
        // The update info is fetched with no loading dialog or toast; UserInfoCallback stores the
        // outcome in UpdateManager.
        ApiClient.getInstance().api.getUpdateInfo().compose(new RxHelper())
                .subscribe(new UserInfoCallback(SessionBridge.this, activity, false, false));
        boolean loginStatus = DataUtils.getInstance().getLoginInfoMax().isHasLogin();
        boolean merchantStatus = DataUtils.getInstance().getMerchantInfoMax().isHasMerchantInfo();
    }

    /**
     * A successful reply posts a sticky BankCardListQuery holding the parsed list. A server
     * failure posts a sticky query with a null list and the server message. A network failure uses
     * a plain post, so the last sticky query stays stored for later subscribers.
     */
    public void fetchBankCardList(final AppBaseActivity activity, boolean showLoading, boolean showToast) {
        ApiClient.getInstance().api.getBankCardList(new RequestBodyBuilder().buildBody())
                .compose(new RxHelper())
                .subscribe(new BaseObserver(activity, showLoading, showToast) {
                    @Override
                    public void onSuccess(Object object) {
                        ResponseResult<JSONArray> ret = (ResponseResult<JSONArray>) object;
                        if (ret.isSuccess()) {
                            // retData is a JSON array here, parsed into BankCardBean items.
                            List<BankCardBean> list = JSON.parseArray(ret.retData.toString(), BankCardBean.class);
                            EventBus.getDefault().postSticky(new BankCardListQuery(list, true, ""));
                        } else {
                            EventBus.getDefault().postSticky(new BankCardListQuery(null, false, ret.retMsg));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        EventBus.getDefault().post(new BankCardListQuery(null, false, activity.getString(R.string.network_error_hint)));
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(BaseObserver<ResponseResult<JSONObject>> observer) {
        // The raw reply goes to the caller's observer; nothing is stored here.
        ApiClient.getInstance().api.getUserInfo()
                .compose(new RxHelper())
                .subscribe(observer);
    }


    /**
     * 获取当日交易量
     */
    public void fetchTodayCollectionAmount(final AppBaseActivity activity, boolean showLoading, boolean showToast) {

        ApiClient.getInstance().api.getTodayCollectionAmount()
                .compose(new RxHelper())
                .subscribe(new BaseObserver(activity, showLoading, showToast) {
                    @Override
                    public void onSuccess(Object object) {
                        ResponseResult<JSONObject> ret = (ResponseResult<JSONObject>) object;

                        // The existing sticky object is reused and changed in place, so a failure
                        // keeps the last amount. For example, an earlier 120.5 stays 120.5 with
                        // success set to false.
                        TodayCollectionAmount amount = EventBus.getDefault().getStickyEvent(TodayCollectionAmount.class);
                        if (amount == null) {
                            amount = new TodayCollectionAmount();
                        }
                        try {
                            if (ret.isSuccess()) {
                                // A successful reply without an "amount" key posts nothing,
                                // leaving the sticky state as it was.
                                if (ret.retData.containsKey("amount")) {
                                    double aDouble = ret.retData.getDoubleValue("amount");
                                    amount.setSuccess(true);
                                    amount.setAmount(aDouble);
                                    EventBus.getDefault().postSticky(amount);
                                }
                            } else {
                                amount.setSuccess(false);
                                EventBus.getDefault().postSticky(amount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                            amount.setSuccess(false);
                            EventBus.getDefault().postSticky(amount);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        String errorInfo = activity.getString(R.string.network_error_hint);

                        // A network failure also keeps the previous amount and marks it
                        // unsuccessful.
                        TodayCollectionAmount amount = EventBus.getDefault().getStickyEvent(TodayCollectionAmount.class);
                        if (amount == null) {
                            amount = new TodayCollectionAmount();
                        }
                        amount.setSuccess(false);
                        EventBus.getDefault().postSticky(amount);
                    }
                });
    }

}
