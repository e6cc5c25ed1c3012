package com.fenvetix.shoudanmax.ui.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.push.PushManager;
import app.push.PushMessageHandler2;
import app.navigation.NativeNavigator;
import app.splash.SplashPresenter;
import app.splash.SplashPresenterImpl;
import app.splash.SplashView;
import app.util.StringHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.activity.BaseMvpActivity;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.CommonAdverBean;
import com.fenvetix.library.dbUpgrade.DBUpgrade;
import com.fenvetix.library.dbUpgrade.VersionUpgrade;
import com.fenvetix.library.util.KeyUtils;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.SignaturesCheckPlugin;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.push.avos.bean.PushBean;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.component.SkipCountDownTimer;
import com.fenvetix.shoudanmax.ui.component.TimeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mvp.BasePresenter;

public class SplashActivity extends BaseMvpActivity implements SplashView {

    public final static int NO_FLAG = 0;

    public ImageView splashImage;

    public TimeView countdownView;

    /**
     * Set in onPermissionGranted and read in showTimeDialog; true makes showTimeDialog skip the
     * countdown and time out at once.
     */
    public boolean noAdvert = false;

    /**
     * First entry of the stored start-page advert list; stays null when no list is read, which
     * disables the click-through in showTimeDialog.
     */
    public CommonAdverBean advertBean;

    @Override
    public BasePresenter createPresenter() {
        // Other methods cast presenter to SplashPresenter, so the object returned here must be
        // one.
        return new SplashPresenterImpl();
    }

    /**
     * 校验签名
     */
    private void checkSignAndLaunch() {
        // The expected digest comes from a fixed prefix joined to the md5 string resource and
        // passed through DecipherKey. On mismatch the activity finishes, which also clears
        // isLaunching, and nothing below runs.
        if (!SignaturesCheckPlugin.checkSignMd5(this, KeyUtils.getInstance().DecipherKey(
                StringHelper.newBuilderOf("dJNQVHWv6mMaePF5u2tJeB53ky4E/DXJtW7UJdocTyQkbdEdOGytYK9k")
                        .append(getResources().getString(R.string.md5)).toString()))) {
            finish();
            return;
        }
        // Stays true until finish() resets it, covering the push caching and advert steps below.
        PushMessageHandler2.AppState.isLaunching = true;
        try {
            // 启动时处理推播消息
            final Intent intent = getIntent();
            // The parcelable extra is tried first and the JSON string extra "msgExtInfo" is the
            // fallback; any exception here is swallowed so launch still continues.
            PushBean.MsgExtInfoBean messageBean = intent.getParcelableExtra("fenvetixPushMsg");
            if (messageBean == null) {
                String msgExtInfo = intent.getStringExtra("msgExtInfo");

                messageBean = JSON.parseObject(msgExtInfo, PushBean.MsgExtInfoBean.class);
            }
            PushMessageHandler2.cacheMessage(this, messageBean);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        // Called directly after the checks, so the advert and presenter start run without waiting
        // for a separate permission callback.
        onPermissionGranted();
    }

    @Override
    public AppBaseActivity getActivity() {
        return activity;
    }

    @Override
    public void onPermissionDenied() {
        // Offers two choices only: opening the app settings page or quitting the splash screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("考拉超收需要访问手机信息权限");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri packageURI = Uri.parse("package:com.fenvetix.shoudanmax");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                // Request code 1001 is matched in onActivityResult, which asks the presenter for
                // the phone permission again on return.
                startActivityForResult(intent, 1001);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // Not cancelable, so back or an outside tap cannot close the dialog without a choice.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onPermissionGranted() {
        try {
            PushManager.initPush(this, new Intent(), this.getClass());
            // Key is "Version" plus the version code, e.g. "Version57" for code 57. Any exception
            // while reading or parsing this entry lands in the catch block, which sets noAdvert
            // and shows the bundled image.
            String authInfoStr = LklPreferences.getInstance().getString("Version" + Util.getVersionCode());
            JSONObject authInfo = JSON.parseObject(authInfoStr);
            List<CommonAdverBean> commonAdverBeans = new ArrayList<>();
            commonAdverBeans.addAll(JSON.parseArray(authInfo.getJSONArray(AdDownloadManager.adType.START_PAGE.getValue()).toString(), CommonAdverBean.class));
            // Only the first advert in the list is used.
            if (commonAdverBeans.size() > 0) {
                noAdvert = false;
                advertBean = commonAdverBeans.get(0);
                Glide.with(SplashActivity.this)
                        .load(advertBean.getImagePath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning true stops Glide's own failure handling and shows the
                                // bundled image instead; noAdvert stays false here, so the
                                // countdown still runs.
                                splashImage.setImageDrawable(getResources().getDrawable(R.mipmap.fenvetix_launch));
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into
                                // splashImage itself.
                                return false;
                            }
                        })
                        .into(splashImage);
            } else {
                splashImage.setImageDrawable(getResources().getDrawable(R.mipmap.fenvetix_launch));
                noAdvert = true;
            }
        } catch (Exception e) {
            noAdvert = true;
            e.toString();
            splashImage.setImageDrawable(getResources().getDrawable(R.mipmap.fenvetix_launch));
        }

        ((SplashPresenter) presenter).execute();
    }


    @Override
    public void finish() {
        // Runs on every exit path, including signature failure and the dialog's cancel button, so
        // the launching flag never stays set.
        PushMessageHandler2.AppState.isLaunching = false;
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            ((SplashPresenter) presenter).requestPhonePermission();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs after setContentView so the flags apply to the installed window.
        setupWindow();

        titleBar.setVisibility(View.GONE);

        splashImage = findViewById(R.id.splash_image);
        countdownView = findViewById(R.id.countdownView);
        RelativeLayout bottomLayout = findViewById(R.id.bottomLayout);
        TextView version = findViewById(R.id.textView6);

        // The year is at least 2022: a clock reading 2019 prints 2022, and 2025 prints 2025.
        version.setText(String.format(getString(R.string.about_copyright), Math.max(Calendar.getInstance().get(Calendar.YEAR), 2022)));

        // Registered before the upgrade check so the VersionUpgrade event cannot be missed;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // While an upgrade runs, launch is deferred and only a toast is shown; onDBUpgradeFinished
        // resumes it.
        if (DBUpgrade.isOnUpgrade()) {
            ToastUtil.toast(SplashActivity.this, "数据正在更新中，请稍候...");
            return;
        }
        checkSignAndLaunch();
    }

    /**
     * Delivered on the main thread because the launch path touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDBUpgradeFinished(VersionUpgrade event) {
        checkSignAndLaunch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showTimeDialog(TimeView.TimeoutCallback timeoutCallback, boolean isHasAdvert) {
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setCallBack(timeoutCallback);
        // The key joins "isFirstOpenVersion" to the version code, and a missing entry counts as a
        // first launch. This method only reads it.
        final String newUserKey = StringHelper.newBuilderOf("isFirstOpenVersion").append(Util.getVersionCode()).toString();
        final boolean isFirst = LklPreferences.getInstance().getBoolean(newUserKey, true);
        // On a first launch of this version, or with no advert, the countdown is hidden and the
        // callback fires immediately.
        if (isFirst || noAdvert) {
            // 新版本第一次启动
            countdownView.setVisibility(View.GONE);
            timeoutCallback.onTimeout();
        } else {
            // Three seconds in total with a tick each second; the label is preset to three seconds
            // because nothing updates it before the first tick.
            countdownView.timer = new SkipCountDownTimer(countdownView, 3000, 1000L);
            countdownView.textView.setText("跳过\n3 秒");
            countdownView.timer.start();
            // Tapping the countdown cancels the timer first so the timer's own finish cannot fire
            // the callback a second time.
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timeoutCallback != null) {
                        if (countdownView.timer != null) {
                            countdownView.timer.cancel();
                        }
                        timeoutCallback.onTimeout();
                    }
                }
            });
            // The click-through needs both the presenter's advert flag and a loaded advertBean. It
            // ends the countdown and fires the timeout, then opens the advert.
            if (isHasAdvert && advertBean != null) {
                splashImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (countdownView.timer != null) {
                            countdownView.timer.cancel();
                        }
                        if (timeoutCallback != null) {
                            timeoutCallback.onTimeout();
                        }
                        // 打开广告url
                        NativeNavigator.getInstance().openAdUrl(SplashActivity.this, advertBean);
                    }
                });
            }
        }
    }


    // 状态栏透明
    @Override
    public void setupWindow() {
        // Before Lollipop only translucent navigation is requested. From Lollipop on, the layout
        // extends behind both bars and both are painted transparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

}
