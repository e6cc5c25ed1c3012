/*
 * Runs the launch screen. After a signature check, it walks the user through a chain of permission
 * steps, then shows a splash image with a countdown before handing off to login. Callbacks drive
 * the chain rather than a loop: phone and storage first, then notification access, then location.
 * Settings and permission results re-enter the chain by request code (100, 1001, 1002, 1003). Only
 * once location is settled does initUI run, which starts the home loader and picks the splash
 * image. Shared fields hold the countdown length and the ad details that the click handlers use.
 */
package com.fenvetix.shoudanmax.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvetix.library.util.AppInfoUtil;
import com.fenvetix.library.util.KeyUtils;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PreferenceStore;
import com.fenvetix.platform.common.launch.LaunchHelper;
import com.fenvetix.platform.common.login.SessionManager;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.common.AppConstants;
import com.fenvetix.shoudanmax.common.AsyncHomeLoader;
import com.fenvetix.shoudanmax.common.SafeClickListener;
import com.fenvetix.shoudanmax.common.SplashCallback;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.fenvetix.shoudanmax.component.ShaderView;
import com.fenvetix.shoudanmax.util.PermissionUtils;
import com.fenvetix.shoudanmax.util.ScreenUtils;

public class SplashActivity extends FragmentActivity {

    /**
     * Countdown text read from preferences in loadSplashImage, as whole seconds in a decimal
     * string that is parsed into second.
     */
    public String countDown;
    /**
     * Countdown length in milliseconds, handed to the progress view: 1000 when countDown is empty,
     * otherwise countDown times 1000, so "3" gives 3000.
     */
    public int second;
    /**
     * The ad target URL, page title and ad id are loaded from preferences together; an image click
     * listener is installed only when clickUrl is non-empty.
     */
    private String clickUrl;
    private String title;
    private String advertId;
    private ShaderView progressView;
    /**
     * Home loader created in initUI and executed only in the default-image branch of
     * loadSplashImage.
     */
    private AsyncHomeLoader homeTask;
    private ImageView splashView;

    /**
     * Set to true on every path that reaches initUI and never set false in this class.
     */
    public boolean ready = true;
    /**
     * Back presses counted toward exiting the app; see onBackPressed.
     */
    private int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.print("Splash oncreate...");
        Log.d("", "");
        super.onCreate(savedInstanceState);
        ApplicationEx app = ApplicationEx.getInstance();
        // Clears the application-wide animation flag before the first screen is built.
        app.animationsEnabled = false;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置透明通知栏、
            Window window = getWindow();
            // Lets content draw under the status and navigation bars; with both bar colors
            // transparent, the splash image fills the screen.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        verifyIntegrity();
        // When an existing task brings this activity forward instead of starting it fresh, it
        // closes at once and the return skips setContentView, so the permission chain and splash
        // do not run a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, because later steps look up views from activity_splash and
        // attach the permission overlay to the content root.
        checkAndStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks the deciphered key, then starts the permission flow.
     **/
    public void checkAndStart() {
        // The key is built from a literal prefix plus the OPTIONS_SIGN_AFTER resource, and
        // PermissionUtils.verify decides whether launch continues; a failed check finishes the
        // activity before any permission is requested.
        String after = KeyUtils.getInstance().DecipherKey("dJNQVHWv6mMaePF5u2tJeB53ky4E/DXJtW7UJdocTyQkbdEdOGytYK9k"
                + getResources().getString(R.string.OPTIONS_SIGN_AFTER));

        if (!PermissionUtils.verify(this, after)) {
            this.finish();
            return;
        }

        // The preference key includes a leading space; the read here and the write in the
        // overlay's OK handler must use the identical string, or the guide overlay appears on
        // every launch.
        boolean shown = PreferenceStore.getInstance().getBoolean(" has_show_permission_dialog", false);
        if (shown) {
            requestPhoneStoragePermission();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * 展示权限引导弹窗
     */
    private void showPermissionDialog() {
        // Inflated without a parent and added over the whole content area, so it covers the splash
        // layout instead of opening a separate window; only its OK button removes it.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_permission_show, null);
        final ViewGroup group = getWindow().getDecorView().findViewById(android.R.id.content);
        group.addView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialogView.findViewById(R.id.tv_permission_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the guide as seen before moving on, so the next launch goes straight to
                // the permission request.
                PreferenceStore.getInstance().putBoolean(" has_show_permission_dialog", true);
                group.removeView(dialogView);
                requestPhoneStoragePermission();
            }
        });
    }

    public void initUI() {

        // Loader tagged "home"; constructed here but started only in loadSplashImage.
        homeTask = new AsyncHomeLoader(this, "home", false);
        View container = this.findViewById(R.id.container);
        splashView = this.findViewById(R.id.iv_splash);
        progressView = this.findViewById(R.id.sv);
        // Measures the screen once layout has real sizes; the listener is not removed, so it runs
        // on every layout pass and rewrites the series preference each time.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ScreenUtils.measureScreen(SplashActivity.this);
                PreferenceStore.getInstance().putInt("series", AppConstants.SERIES);
            }
        });
        LaunchHelper.setup(this, new Intent(), SplashActivity.class);
        ApplicationEx appEx = ApplicationEx.getInstance();
        // Sends the splash statistic only when ApplicationEx reports isExited.
        if (appEx.isExited()) {
            StatisticConfig.getInstance().onEvent(StatisticConfig.EVENT_SPLASH, this);
        }
        loadSplashImage(splashView);
    }

    /**
     * 去loading图广告加载
     */
    private void loadSplashImage(final ImageView imageView) {
        String imageUrl = PreferenceStore.getInstance().getString("currentSplashPngKey");
        imageUrl = "";
        countDown = PreferenceStore.getInstance().getString("countdown");
        countDown = "";
        // Converts stored seconds to milliseconds; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(countDown)) {
            second = Integer.parseInt(countDown) * 1000;
        } else {
            second = 1000;
        }
        clickUrl = PreferenceStore.getInstance().getString("clickurl");
        title = PreferenceStore.getInstance().getString("title");
        advertId = PreferenceStore.getInstance().getString("advertid");
        // With no image URL, the home loader starts immediately and the bundled splash drawable is
        // shown, with no countdown or click handlers. Otherwise Glide loads the remote bitmap, and
        // the countdown starts only once it arrives.
        if (TextUtils.isEmpty(imageUrl)) {
            homeTask.execute();
            imageView.setImageResource(R.drawable.app_splash_max);
        } else {
            Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    String.format(StatisticConfig.AD_SHOW_FORMAT, advertId);
                    imageView.setImageBitmap(resource);
                    startCountdown(imageView);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // On load failure only the default drawable is set; neither the countdown nor
                    // the home loader is started on this path.
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.app_splash_max));
                }
            });
        }
    }

    /**
     * 跳转页面
     */
    private void startCountdown(ImageView imageView) {
        // The progress view drives the timer: its animation runs for second milliseconds and then
        // calls onCountdownFinish, which leads to enterHome.
        progressView.setVisibility(View.VISIBLE);
        progressView.setDuration(second);
        progressView.startAnimation();
        progressView.setCallBack(new SplashCallback() {
            @Override
            public void onCountdownFinish() {
                enterHome();
            }
        });
        // Image clicks stop the timer first so onCountdownFinish cannot trigger a second
        // enterHome, then open the ad page with request code 100.
        if (!TextUtils.isEmpty(clickUrl)) {
            imageView.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    progressView.stopAnimation();
                    enterHome();
                    openAdPage(clickUrl, title);
                }
            });
        }
        // Tapping the countdown view skips the wait; the animation is stopped first for the same
        // reason before entering home.
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressView.stopAnimation();
                enterHome();
            }
        });
    }

    /**
     * Stores the current app code, then starts login unless the user is logged in and merchant
     * info exists; when both hold, this method does nothing further.
     */
    private void enterHome() {
        String appcode = AppInfoUtil.getAppCode(this);
        PreferenceStore.getInstance().putString("app_code", appcode);
        boolean hasLoginUser = AppSession.getInstance().getUser().isHasLogin() && AppSession.getInstance().getMerchant().isHasMerchantInfo();
        Logger.print("hasLoginUser:" + hasLoginUser);
        if (!hasLoginUser) {
            SessionManager.getInstance().startLogin();
        }
    }

    private void openAdPage(String pageUrl, String title) {
        Intent intent = new Intent(this, DorneLixActivity.class);
        intent.putExtra("url", pageUrl);
        intent.putExtra("title", title);
        // Request code 100 brings control back through onActivityResult to enterHome once the ad
        // page closes. It is separate from the permission code 100, which arrives in
        // onRequestPermissionsResult instead.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("SplashActivity", "requestCode:" + requestCode);
        // Routes returns from other screens back into the launch chain: 1001 from app details
        // re-checks phone and storage, 1002 from notification settings moves on to location, and
        // 1003 starts the UI.
        if (requestCode == 100) {
            enterHome();
        } else if (requestCode == 1001) {
            requestPhoneStoragePermission();
        } else if (requestCode == 1002) {
            requestLocationPermission();
        } else if (requestCode == 1003) {
            ready = true;
            initUI();
        }
    }

    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Both coarse and fine location must already be granted to skip the request.
            if (ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ready = true;
                initUI();
            }else {
                // The answer arrives in onRequestPermissionsResult with code 1003, where initUI
                // runs whether or not the user granted it.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 1003);
            }
        } else {//小于6.0系统的手机，不用请求这些权限
            ready = true;
            initUI();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.print("Splash onDestroy...");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Presses one through five only raise the counter and the activity stays open; the sixth
        // press calls ApplicationEx.exit. super is never called, so back never simply closes the
        // splash.
        if(backPressCount < 5) backPressCount++;
        else ApplicationEx.getInstance().exit();
    }

    public void verifyIntegrity() {
        if(!MaskUtil.getMaskInfo(this).isEmpty()) {
        }
    }

    //请求电话、存储权限
    public void requestPhoneStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {//判断当前设备系统版本再做操作
            //检查权限
            int pss = ActivityCompat.checkSelfPermission(this,android.Manifest.permission.READ_PHONE_STATE);
            int wes = ActivityCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Phone state and storage write must both be granted to move on to notifications;
            // otherwise the request goes out with code 100.
            if (pss == PackageManager.PERMISSION_GRANTED && wes == PackageManager.PERMISSION_GRANTED) {
                //有权限执行后续操作
                Logger.e("SplashActivity", "有权限");
                checkNotificationPermission();
            } else {
                //没有权限则申请
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                Logger.e("SplashActivity", "没有权限");
            }
        } else {
            checkNotificationPermission();
        }
    }

    //检查通知权限
    public void checkNotificationPermission() {
        boolean isNotifications = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        Logger.e("SplashActivity", "isNotifications："+isNotifications);
        // Disabled notifications lead to the settings prompt; enabled ones go straight to the
        // location step.
        if (!isNotifications) {
            showNotificationDialog(this);
        } else {
            requestLocationPermission();
        }
    }

    public void openNotificationSettings() {
        Intent localIntent = new Intent();
        // Each branch picks the settings screen for its API level. Android O uses the standard
        // package extra, 5.0 through 7.1 use the app_package and app_uid extras, and older
        // versions open the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", getPackageName());
            localIntent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // Whatever the user changes there, the return with code 1002 continues to location.
        startActivityForResult(localIntent, 1002);
    }

    private void showNotificationDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("示范支付需要通知权限、存储权限");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openNotificationSettings();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestLocationPermission();
            }
        });
        // Not cancelable, so the user must press a button, and the chain continues from whichever
        // one is chosen.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Both results must be granted; the length check covers the empty result arrays the
            // platform delivers when a request is cancelled.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Logger.e("SplashActivity", "申请到");
                checkNotificationPermission();
            }else {
                Logger.e("SplashActivity", "未申请到");
                // Any denial ends in showDialogPay, whose two buttons both finish the activity.
                showDialogPay(this);
            }
        } else if (requestCode == 1003) {
            // Continues to the UI without reading grantResults, so a location denial does not
            // block launch.
            ready = true;
            initUI();
        }
    }

    private void showDialogPay(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("样例商户通需要访问手机信息权限");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens app settings with code 1001, then finishes this activity; the cancel
                // button finishes it as well.
                getAppDetailSettingIntent(context);
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void getAppDetailSettingIntent(Context context) {
        // Targets the package name written literally in the URI, not getPackageName.
        Uri packageURI = Uri.parse("package:com.fenvetix.shoudanmax");
        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageURI), 1001);
    }
}
