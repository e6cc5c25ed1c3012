/*
 * Drives the splash screen's startup chain. execute waits 200 ms, starts GPS and picks a path from
 * stored login data. A logged-in merchant with a valid token goes straight to refreshLoginInfo,
 * and an expired token goes through RefreshLoginRequest first. Anyone else gets a countdown that
 * ends in NotLoggedInCallback. From refreshLoginInfo the chain runs through NetworkAuthRequest,
 * OauthCallback and PrivacyCallback to openGuideOrSkip, which opens GuideActivity or a countdown
 * ending in SkipCallback. Each helper holds this presenter and reads its view field when its async
 * result arrives, skipping UI work if the view is null.
 */
package app.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.encryption.AESUtils;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.App;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.guide.GuideActivity;

import app.dorledex.bridge.SessionBridge;
import location.GpsHelper;
import mvp.BasePresenter2;
import permission.RxPermissions;
import rx.ResultConsumer;
import app.util.StringHelper;

import java.util.Objects;

public class SplashPresenterImpl extends BasePresenter2<SplashView> implements SplashPresenter {

    /**
     * 当前版本首次打开时进入引导页，否则显示倒计时后进入主页
     */
    public static void openGuideOrSkip(SplashPresenterImpl presenter, boolean loginFlow) {
        // Uses the same per-version key and default as NotLoggedInCallback. It differs only in the
        // returning case, where it shows a countdown with binding true instead of logging out.
        if (LklPreferences.getInstance().getBoolean(StringHelper.newBuilderOf("isFirstOpenVersion").append(Util.getVersionCode()).toString(), true)) {
            if (presenter.view != null) {
                Context context = presenter.view.getActivity();
                GuideActivity.isLoginFlow = loginFlow;
                GuideActivity.previousContext = context;
                context.startActivity(new Intent(context, GuideActivity.class));
            }
        } else if (presenter.view != null) {
            presenter.view.showTimeDialog(new SkipCallback(presenter), true);
        }
    }

    @Override
    public void requestPhonePermission() {
        // An exception thrown while setting up the request is caught here, and in that case
        // neither permission callback on the view runs.
        try {
            if (view != null) {
                new RxPermissions(view.getActivity()).request(Manifest.permission.READ_PHONE_STATE).subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The emitted value is cast to Boolean: true is reported to the view as a
                        // grant, false as a denial.
                        if ((Boolean) o) {
                            if (view != null) {
                                view.onPermissionGranted();
                            }
                        } else {
                            if (view != null) {
                                view.onPermissionDenied();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void execute() {
        // new Handler() binds to the calling thread's Looper, so execute needs a thread that has
        // one. The run body executes on that same thread 200 ms later.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                DataUtils.getInstance().getLoginInfoMax().isHasLogin();
                DataUtils.getInstance().getMerchantInfoMax().isHasMerchantInfo();
                // Both must hold. A stored login without merchant info takes the not-logged-in
                // countdown path.
                boolean hasLoginAndMerchant = DataUtils.getInstance().getLoginInfoMax().isHasLogin() && DataUtils.getInstance().getMerchantInfoMax().isHasMerchantInfo();
                GpsHelper.getInstance().start();
                if (hasLoginAndMerchant) {
                    // Throws NullPointerException before any token check if
                    // SessionBridge.getInstance() returns null.
                    Objects.requireNonNull(SessionBridge.getInstance());
                    if (isTokenValid()) {
                        refreshLoginInfo();

                    } else {
                        if (view != null) {
                            // After a successful refresh, RefreshLoginRequest calls
                            // refreshLoginInfo, so both token branches meet there.
                            SessionBridge.getInstance().refreshToken(new RefreshLoginRequest(SplashPresenterImpl.this, view.getActivity(), false, false));
                        }
                    }
                } else {
                    if (view != null) {
                        view.showTimeDialog(new NotLoggedInCallback(SplashPresenterImpl.this, hasLoginAndMerchant), false);
                    }
                }
            }
        }, 200);
    }

    /**
     * Fetches user info, stores it as merchant info, then requests the user type with
     * NetworkAuthRequest as the observer. It is public because RefreshLoginRequest calls it after
     * a token refresh.
     */
    public final void refreshLoginInfo() {
        if (view != null) {
            SessionBridge.getInstance().fetchUserInfo(new BaseObserver(view.getActivity(), false, false) {
                @Override
                public void onFailure(Throwable e) {
                    if (view != null) {
                        SessionBridge.showConfirmDialog(view.getActivity(), "网络连接异常，请重新登录");
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    ResponseResult result = (ResponseResult) o;
                    if (result.isSuccess()) {
                        try {
                            // A failed save is swallowed. The user-type request below still goes
                            // out, using whatever merchant data was already stored.
                            DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson((JSONObject) result.retData);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        if (view != null) {
                            SessionBridge.getInstance().loadUserType(view.getActivity(), false, new NetworkAuthRequest(SplashPresenterImpl.this, view.getActivity(), false, false));
                        }
                    } else {
                        if (view != null) {
                            SessionBridge.showConfirmDialog(view.getActivity(), "网络连接异常，请重新登录");
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the stored refresh token and expirein are non-empty and fewer than
     * expirein seconds have passed since the refresh time. That time is saved under
     * "key_refresh_time" plus the AES-encrypted user id. Example: expirein "7200" gives a
     * 7,200,000 ms window, so a refresh one hour ago (interval 3,600,000) counts as valid and one
     * two hours ago does not.
     */
    private boolean isTokenValid() {
        if (TextUtils.isEmpty(DataUtils.getInstance().getLoginInfoMax().getRefreshToken())
                || TextUtils.isEmpty(DataUtils.getInstance().getLoginInfoMax().getExpirein())) {
            return false;
        }
        boolean result = false;
        long curTime = System.currentTimeMillis();
        String userId = DataUtils.getInstance().getUserId();
        // With an empty user id, or a failed encryption or read, this stays 0. The interval is
        // then the whole current epoch time, so the token counts as expired for any realistic
        // expirein.
        long refreshTime = 0;
        if (!TextUtils.isEmpty(userId)) {
            try {
                refreshTime = LklPreferences.getInstance().getLong("key_refresh_time" + AESUtils.encrypt(userId, AESUtils.getImeiAesKey(App.instance)), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long interval = curTime - refreshTime; // 距上次刷新的时长
        Long.parseLong(DataUtils.getInstance().getLoginInfoMax().getExpirein());
        // expirein must parse as a decimal long. A non-numeric value throws NumberFormatException
        // out of this method and out of the delayed run.
        if (interval >= Long.parseLong(DataUtils.getInstance().getLoginInfoMax().getExpirein()) * 1000) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }
}
