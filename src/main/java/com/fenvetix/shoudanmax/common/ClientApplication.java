/*
 * Application subclass that, at startup, fixes the environment flags, binds the token refresh
 * service, warns when the device is risky and registers activity lifecycle callbacks. The
 * callbacks count started activities to detect moves between foreground and background. They also
 * keep activities2 as a list of visible activities next to the inherited activities list, and
 * clear password fields on login-related screens when those screens stop or pause. Each move to
 * the foreground posts the user's UnionPay area code to the server, unless the first started
 * activity is the splash screen. The receivers in this package read appRunning through getInstance
 * to decide where a notification tap leads.
 */
package com.fenvetix.shoudanmax.common;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CKbdActivity;

import com.fenvetix.library.LibConfig;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.SecurityUtil;
import com.fenvetix.library.util.ThreadPoolUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.UrlConfig;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.ResultServices;
import com.fenvetix.shoudanmax.ui.about.InputNewPasswordActivity;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ResetPasswordActivity;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.register.SetPwdActivity;
import com.fenvetix.shoudanmax.ui.splash.SplashActivity;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;

import java.util.ArrayList;
import java.util.List;

public class ClientApplication extends ApplicationEx {

    /**
     * Holds activities between onActivityStarted and onActivityStopped, in start order, so the
     * last element is the most recently started visible activity; the delayed check in
     * onActivityPaused reads that element.
     */
    private List<Activity> activities2 = new ArrayList<>();
    /**
     * Number of activities currently started; a change from 0 to 1 marks a move to the foreground
     * and a change from 1 to 0 a move to the background.
     */
    int startedActivityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        EnvConfig.environment = "Produce";
        // Both comparisons use constants, so isTestEnv always evaluates to false here.
        EnvConfig.isTestEnv = !TextUtils.equals("Produce", "Produce") && !TextUtils.equals("Produce", "Spare");

        bindTokenService();


        //设备存在安全风险时给用户提示
        if (SecurityUtil.isDeviceRisky()){
            Toast.makeText(this,"使用支付工具请随时注意系统安全防护",Toast.LENGTH_SHORT).show();
        }
        // Registered in onCreate so that every activity, including the first one, passes through
        // the counting callbacks.
        registerLifecycleCallbacks();


        // 重置 VmPolicy，不检测文件 Uri 暴露
        if (Build.VERSION.SDK_INT > 18) {
            // Setting a freshly built VmPolicy replaces any earlier VM policy with one that
            // enables no checks.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

    }

    private void registerLifecycleCallbacks() {
        ClientApplication.this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: LoginActivity starts (1), MainActivity starts (2), LoginActivity stops
                // (1); only when the last visible activity stops does the count reach 0 and the
                // background toast appear.
                startedActivityCount--;
                if ((startedActivityCount == 0)) {
                    ToastUtil.show(getApplicationContext(),"考拉超收进入后台运行");
                    // 处于后台
                    appRunning = true;
                }
                // Clears any login-related activity when it leaves view, independent of the
                // delayed check in onActivityPaused.
                clearLoginInput(activity);//  当任意activity转入后台时也要清理输入
                Logger.e("ClientApplication", "remove:" + activity.getClass().getName());
                // Removed on stop rather than on destroy, so activities2 holds only activities
                // that are currently started.
                activities2.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                if (startedActivityCount == 1) {
                    // 从后台切入前台
                    Logger.print("jdoe",">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    appRunning = true;
                    // Excluding the splash screen means a cold start, whose first started activity
                    // is the splash, sends no area code request.
                    if (!(activity instanceof SplashActivity)) {
                        //当activity切入前台时，保存用户银联地区码
                        saveUnionpayAreaCode();
                    }
                }
                if (activity instanceof CKbdActivity) {
                    // FLAG_SECURE blocks screenshots and screen recording of the keyboard
                    // activity's window, and it is set again on every start.
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);// 防截屏
                }
                Logger.e("ClientApplication", "add:" + activity.getClass().getName());
                activities2.add(activity);
                // The inherited activities list loses an entry only in onActivityDestroyed, so it
                // also holds activities that are stopped but still alive.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 无需处理
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 无需处理
            }

            @Override
            public void onActivityPaused(final Activity activity) {
                // 如果是登录相关 activity , 则延迟清空密码相关
                if (isLoginRelatedActivity(activity)) {
                    // The 100 ms delay lets the next activity reach onActivityStarted first; if
                    // that activity is a CKbdActivity opened over the login screen, it is the last
                    // entry of activities2 and the typed input is kept.
                    new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The size check keeps the get call from failing when every activity
                            // has stopped and activities2 is empty.
                            if (activities2.size() >= 1
                                    && !(activities2.get(activities2.size() - 1) instanceof CKbdActivity)) {
                                clearLoginInput(activity);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // 无需处理
            }
        });
    }

    //保存用户银联地区码
    private void saveUnionpayAreaCode() {
        // Posts to the relative path with no parameters set here; both callbacks ignore the
        // outcome, so nothing here reacts to success or failure.
        ApiRequest saveUnionpayArea = ApiRequest.createWithLoading(ClientApplication.this, "v1.0/user/location/saveUserUnionpayAreaCode", HttpRequest.RequestMethod.POST, false);
        saveUnionpayArea.setCallbackWithFlag(false, new HttpListener() {
            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                // 无需处理
            }

            @Override
            public void onResult(ResultServices resultServices) {
                // 无需处理
            }
        });
        saveUnionpayArea.execute();
    }

    /**
     * 清除活动中的登录相关数据
     *
     * @param activity 待清理的活动
     */
    public void clearLoginInput(Activity activity) {
        // Checks each supported screen type in turn and clears its password inputs; any other
        // activity is left untouched, which is why onActivityStopped can call this for every
        // activity.
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).clearPassword();
        } else if (activity instanceof SetPwdActivity) {
            ((SetPwdActivity) activity).pwdEdit.clear();
            ((SetPwdActivity) activity).confirmPwdEdit.clear();
        } else if (activity instanceof ResetPasswordActivity) {
            ((ResetPasswordActivity) activity).clearInputs();
        } else if (activity instanceof InputNewPasswordActivity) {
            ((InputNewPasswordActivity) activity).clearInputs();
        }
    }

    /**
     * 判断是否为登录相关 Activity 有登录输入内容
     *
     * @param activity activity
     * @return 是相关登录界面返回true
     */
    public boolean isLoginRelatedActivity(Activity activity) {
        // Lists the same four classes that clearLoginInput handles, so every screen that schedules
        // a delayed clear has inputs to clear.
        return activity instanceof LoginActivity ||
                activity instanceof SetPwdActivity ||
                activity instanceof ResetPasswordActivity ||
                activity instanceof InputNewPasswordActivity;
    }


    @Override
    protected void initLibraries() {

        // The comparisons use constants again, so testMode is always false, and DEBUG is fixed to
        // off.
        LibConfig.testMode = !"Produce".equals("Produce") && !"Produce".equals("Spare");
        LibConfig.DEBUG = false;
        // The base URL is set on a pool thread, so it runs asynchronously relative to
        // super.initLibraries below.
        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                UrlConfig.setUrl("https://pay.example/mpos_max/api/");
            }
        });


        super.initLibraries();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * Only logs connection changes; the binder passed in is not kept.
     */
    private ServiceConnection tokenServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.print(getClass().getName(), "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.print(getClass().getName(), "onServiceDisconnected");
        }
    };

    private void bindTokenService() {
        Intent intent = new Intent(this, TokenRefreshService.class);
        // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive while this
        // binding exists.
        bindService(intent, tokenServiceConnection, Context.BIND_AUTO_CREATE);
    }
}
