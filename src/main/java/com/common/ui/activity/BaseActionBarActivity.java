/*
 * Builds a portrait-only screen whose content sits under a custom NavigationBar and a status-bar
 * placeholder view. onCreate locks the orientation, hides the support action bar and keeps the
 * soft keyboard closed. setContentView then wraps the subclass layout inside a shared base layout
 * and wires up the navigation bar. Each window focus change calls updateStatusBar, which colors
 * either the placeholder or the system status bar from statusBarColor. applyStatusBarStyle probes
 * once for a ROM-specific call that gives dark status-bar icons and caches the result in
 * StatusBarUtil.styleType.
 */
package com.common.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.common.ui.R;
import com.common.ui.navigation.NavigationBar;

import app.protocol.SdkUtils;

import rom.RomVersion;
import statusbar.StatusBarUtil;

/**
 * Action Bar基础界面
 */
public class BaseActionBarActivity extends AppCompatActivity implements NavigationBar.NavigationBarListener {
    /**
     * 导航栏
     */
    public NavigationBar navigationBar;
    /**
     * Placeholder strip with id viewf, looked up again on every updateStatusBar call; it is null
     * when the current layout lacks that id.
     */
    public View statusBarView;
    // 状态栏颜色
    public int statusBarColor = 0;

    /**
     * 页面锁定为竖屏
     */
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 调整导航栏样式
     */
    public void applyNavStyle() {
        // The color is stored before applyStatusBarStyle, but it only reaches the screen on the
        // next updateStatusBar, which runs on the next window focus change. setContentView must
        // have run first, since navigationBar is null until then.
        statusBarColor = getResources().getColor(R.color.base_color_white);
        // false asks for dark status-bar icons, so they stay visible on the white bar.
        applyStatusBarStyle(false);
        navigationBar.setTitleTextColor(Color.parseColor("#333333"));
        navigationBar.applyLightTheme();
        navigationBar.setNavBackground(R.color.base_color_white);
        navigationBar.setBottomImageVisibility(View.VISIBLE);
        navigationBar.getActionBtn().setTextColor(Color.parseColor("#333333"));
        navigationBar.getNavClose().setTextColor(Color.parseColor("#333333"));
        navigationBar.getBackButton().setCompoundDrawablePadding(5);
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        // Only the back item is handled here; other items do nothing unless a subclass overrides
        // this method.
        if (item == NavigationBar.NavigationBarItem.back) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockPortrait();
        // The NavigationBar from the base layout takes the action bar's place, so the theme's
        // action bar, if any, is hidden.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
        // 指定软键盘不要自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 指定页面背景为白色
        getWindow().setBackgroundDrawableResource(R.color.base_color_white);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both focus gain and focus loss, so a statusBarColor set after setContentView is
        // applied the next time focus changes.
        updateStatusBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        // layoutResID is not used as the root. The base layout is set first and the subclass
        // layout is inflated into its base_container, so findViewById in subclasses finds views
        // from both layouts.
        super.setContentView(R.layout.plat_activity_base);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        ColorStateList csl = getResources().getColorStateList(R.color.action_text_color_selector);
        navigationBar.setActionBtnTextColor(csl);
        navigationBar.setOnNavBarClickListener(this);
        FrameLayout group = findViewById(R.id.base_container);
        ViewGroup.inflate(this, layoutResID, group);
    }

    public void updateStatusBar() {
        //判断是否存在此控件，有的话根据版本和状态栏设置不同样式
        statusBarView = findViewById(R.id.viewf);
        if (statusBarView != null) {
            // Before Lollipop the window cannot color the status bar. It is made translucent
            // instead, and the placeholder is sized to the status-bar height and painted.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //设置透明状态栏
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int height = 0;
                int resourceId;
                try {
                    // Reads the platform's internal status_bar_height dimension id by reflection,
                    // then resolves it to pixels.
                    Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                    Object object = clazz.newInstance();
                    resourceId = Integer.parseInt(clazz.getField("status_bar_height")
                            .get(object).toString());
                    height = getResources().getDimensionPixelSize(resourceId);
                } catch (Exception e) {
                    e.printStackTrace();
                    height = -1;
                }
                // These are LinearLayout params, so viewf is expected to sit inside a
                // LinearLayout.
                statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
                // A value of 0 means no color was chosen and falls back to main_nav_blue, so a
                // fully transparent color, whose int value is also 0, cannot be selected.
                if (statusBarColor != 0) {
                    statusBarView.setBackgroundColor(statusBarColor);
                } else {
                    statusBarView.setBackgroundColor(getResources().getColor(
                            R.color.main_nav_blue));
                }
            } else {
                // From Lollipop on, the placeholder collapses to zero height and the window's own
                // status bar color is set, with the same 0 fallback rule.
                statusBarView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0));
                //设置状态栏颜色
                Window window = getWindow();
                if (statusBarColor != 0) {
                    window.setStatusBarColor(statusBarColor);
                } else {
                    window.setStatusBarColor(getResources().getColor(R.color.main_nav_blue));
                }
            }
        }
    }

    public void applyStatusBarStyle(final boolean isStatusFont) {
        // Posting to viewf with zero delay defers the work until after the current main-thread
        // message. viewf must exist in the current layout, or findViewById returns null and this
        // call throws.
        findViewById(R.id.viewf).postDelayed(new Runnable() {
            @Override
            public void run() {
                // true undoes dark icons, but only for a styleType already detected; with
                // styleType 0, meaning not yet probed, only the log line runs.
                if (isStatusFont) {
                    if (BaseActionBarActivity.this == null) {
                    } else {
                        if (StatusBarUtil.styleType == 0) {
                            SdkUtils.logTracePair("Status", "不需要处理");
                        } else if (StatusBarUtil.styleType == 1) {
                            SdkUtils.logTracePair("Status", "1");
                            StatusBarUtil.setMiuiDarkMode(getWindow(), false);
                        } else if (StatusBarUtil.styleType == 2) {
                            SdkUtils.logTracePair("Status", "2");
                            StatusBarUtil.setFlymeDarkMode(getWindow(), false);
                        } else if (StatusBarUtil.styleType == 3) {
                            SdkUtils.logTracePair("Status", "3");
                            StatusBarUtil.setAndroidMDarkMode(getWindow(), false);
                        } else {
                            SdkUtils.logTracePair("Status", "4");
                        }
                    }
                } else {
                    if (BaseActionBarActivity.this == null) {
                    } else {
                        // One device model, matched case-insensitively in Build.MODEL, is skipped
                        // entirely.
                        String model = Build.MODEL;
                        // 该机型不做处理
                        if (model != null && model.toLowerCase().contains("zte c2016")) {

                        } else {
                            if (StatusBarUtil.styleType != 0) {
                                if (StatusBarUtil.styleType == 1) {
                                    StatusBarUtil.setMiuiDarkMode(getWindow(), true);
                                } else if (StatusBarUtil.styleType == 2) {
                                    StatusBarUtil.setFlymeDarkMode(getWindow(), true);
                                } else if (StatusBarUtil.styleType == 3) {
                                    StatusBarUtil.setAndroidMDarkMode(getWindow(), true);
                                }
                            } else {
                                // First probe: the MIUI call is tried only for the listed
                                // RomVersion names (v9 only below API 23) and counts only if it
                                // returns true; next comes Flyme, then the stock call from API 23.
                                // The first success is saved in the shared static styleType so
                                // later calls skip probing; if none applies, styleType stays 0 and
                                // probing repeats next time.
                                if ((("v9".equals(RomVersion.versionName) && Build.VERSION.SDK_INT < 23)
                                        || "v5".equals(RomVersion.versionName)
                                        || "v6".equals(RomVersion.versionName)
                                        || "v7".equals(RomVersion.versionName)
                                        || "v8".equals(RomVersion.versionName))
                                        && StatusBarUtil.setMiuiDarkMode(getWindow(), true)) {
                                    StatusBarUtil.styleType = 1;
                                } else if (StatusBarUtil.setFlymeDarkMode(getWindow(), true)) {
                                    StatusBarUtil.styleType = 2;
                                } else if (Build.VERSION.SDK_INT >= 23) {
                                    StatusBarUtil.setAndroidMDarkMode(getWindow(), true);
                                    StatusBarUtil.styleType = 3;
                                }
                            }
                        }
                    }
                }
            }
        }, 0L);
    }


}
