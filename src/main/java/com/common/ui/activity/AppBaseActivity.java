/*
 * Base screen that sends clicks, navigation items and status-bar updates through chains of
 * overridable methods, so a subclass can override any link. The click chain ends in the empty
 * onViewClick, and the navigation and status-bar chains end in the BaseActionBarActivity versions.
 * onCreate sets the self references and preferences, setContentView copies the navigation bar into
 * titleBar, and onResume and onPause keep isOnResume. The colour methods write the inherited
 * statusBarColor. A single loading dialog is created on first use and dismissed in onDestroy. The
 * face check asks for the camera first and runs again once permission is granted.
 */
package com.common.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.ui.navigation.NavigationBar;
import com.common.ui.R;
import com.fenvetix.library.util.LklPreferences;

import mvp.BasePresenter;
import widget.LoadingDialog;

/**
 * 页面基类：导航栏（navigationBar / titleBar 为同一个）、状态栏样式、点击分发和 MVP 的 presenter
 */
public class AppBaseActivity extends BaseActionBarActivity implements View.OnClickListener {
    /** 与 navigationBar 是同一个导航栏 */
    public NavigationBar titleBar;
    public AppBaseActivity activity;
    public AppBaseActivity currentActivity;
    public Context context;
    public Activity mContext;
    /** 非透明状态栏时使用的颜色，0 表示未设置 */
    public int themeColor;
    /** 页面背景色，setStatusBarDark 时用作状态栏颜色，0 表示未设置 */
    public int backgroundColor;
    public boolean isOnResume;
    public LklPreferences lklPreferences;
    /** 活体检测页面的请求码，结果在 onActivityResult 中处理 */
    public static final int REQUEST_FACE_CHECK = 110;
    public LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so they are already set for anything it calls.
        activity = this;
        currentActivity = this;
        context = this;
        mContext = this;
        lklPreferences = LklPreferences.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // super.setContentView is expected to set navigationBar first; the other setContentView
        // overloads are not overridden here and leave titleBar as it was.
        titleBar = navigationBar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only between onResume and onPause.
        isOnResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a visible dialog does not outlive its window.
        hideProgressDialog();
        super.onDestroy();
    }

    public BasePresenter getPresenter() {
        // null unless a subclass returns its presenter.
        return null;
    }

    public AppBaseActivity getActivity() {
        // Returns the field set in onCreate, so null before onCreate; getAppActivity below always
        // returns this.
        return activity;
    }

    public AppBaseActivity getAppActivity() {
        return this;
    }

    // ---- 点击：onClick -> onClick2 -> onViewClick，子类覆盖其一即可 ----

    @Override
    public void onClick(View v) {
        // Overriding onClick or onClick2 without calling super cuts off the later links.
        onClick2(v);
    }

    public void onClick2(View v) {
        onViewClick(v);
    }

    protected void onViewClick(View v) {
    }

    // ---- 导航栏：返回项与其它项的点击，子类覆盖 onNavigationItemClick 或 onNavItemClick 均可 ----

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        // Overriding this without calling super skips onNavItemClick and the base handling.
        onNavItemClick(item);
    }

    @Override
    public void onNavItemClick(NavigationBar.NavigationBarItem item) {
        // Calls BaseActionBarActivity's version explicitly; calling this class's
        // onNavigationItemClick here would loop forever.
        super.onNavigationItemClick(item);
    }

    /** 子类在 setContentView 之后查找控件 */
    protected void initUI() {
    }

    /** 白色导航栏、深色文字 */
    public void initNavigationBar() {
        // All five alias methods below end here, so overriding initNavigationBar changes them all.
        applyNavStyle();
    }

    public void setNavigationBarWhiteTheme() {
        initNavigationBar();
    }

    public void initViews() {
        initNavigationBar();
    }

    public void setupViews() {
        initNavigationBar();
    }

    public void setupTitleBar() {
        initNavigationBar();
    }

    public void setupNavigation() {
        initNavigationBar();
    }

    // ---- 状态栏 ----

    /** 焦点变化时调用，子类覆盖 initStatusBar / initWindowStyle / setupWindow 其一即可改写 */
    @Override
    public void updateStatusBar() {
        // Ends in setupWindow, which calls the superclass version directly so this override is not
        // re-entered.
        initStatusBar();
    }

    public void initStatusBar() {
        initWindowStyle();
    }

    public void initWindowStyle() {
        setupWindow();
    }

    public void setupWindow() {
        super.updateStatusBar();
    }

    /** isStatusFont 为 true 时状态栏用浅色文字，false 时用深色文字 */
    public void setStatusBarLightMode(boolean isStatusFont) {
        applyStatusBarStyle(isStatusFont);
    }

    public void setStatusBar(boolean isStatusFont) {
        applyStatusBarStyle(isStatusFont);
    }

    public void setBarTextColorWhilte(boolean white) {
        applyStatusBarStyle(white);
    }

    public void setStatusBarDark(boolean isStatusFont) {
        if (backgroundColor != 0) {
            // The background colour is used only when set; with 0 the current statusBarColor is
            // kept.
            statusBarColor = backgroundColor;
        }
        applyStatusBarStyle(isStatusFont);
    }

    public void setStatusBarDarkFont(boolean dark) {
        // Inverts its flag: dark text means isStatusFont false.
        applyStatusBarStyle(!dark);
    }

    public void setBarColour(int color) {
        // Only stores the colour; no style is applied here.
        statusBarColor = color;
    }

    /** 透明状态栏；不透明时若设置了 themeColor 则用它作状态栏颜色 */
    public void setStatusBarTranslucent(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (themeColor != 0) {
                // Only an opaque bar takes themeColor, and a zero themeColor leaves statusBarColor
                // unchanged.
                statusBarColor = themeColor;
            }
        }
    }

    /** 是否显示状态栏占位 */
    public void setStatusBarEnabled(boolean enabled) {
        // A layout without this view is left untouched.
        View bar = findViewById(com.common.ui.R.id.viewf);
        if (bar != null) {
            bar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** 禁止截屏（密码等敏感页面） */
    public void setIsForbidScreenshot(boolean forbid) {
        if (forbid) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void setNavigationEnabled(boolean forbidScreenshot) {
        // Despite its name this toggles the screenshot block, not the navigation bar.
        setIsForbidScreenshot(forbidScreenshot);
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    // ---- 提示与加载框 ----

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressWithNoMsg() {
        // Created on first use and reused for every later call.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        // The text is cleared on each call; showProgressDialog sets its own text afterwards.
        progressDialog.setMessage("");
        // A finishing screen shows no dialog, and a dialog already visible is not shown again.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialog(String message) {
        showProgressWithNoMsg();
        // Set after show, so the message also replaces the text of a dialog that is already
        // visible.
        progressDialog.setMessage(message);
    }

    public void showProgressDialog(int messageId) {
        showProgressDialog(getString(messageId));
    }

    public void toastInternetError() {
        toast(getString(R.string.socket_error));
    }

    public void enableView(View view) {
        view.setEnabled(true);
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** 窗口透明度，弹出浮层时调暗背景 */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha from 0 to 1, e.g. 0.5 draws the screen half transparent and 1 restores it.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    // ---- 活体检测：有相机权限时打开检测页面（请求码 110），否则先申请权限 ----

    public void checkFaceCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Opens the detection screen by class name; request code 110 lets onActivityResult
            // recognise its result.
            startActivityForResult(new Intent().setClassName(this, "com.quanoto.sdk.MainActivity"), REQUEST_FACE_CHECK);
        } else {
            // The permission request reuses code 110, which onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_FACE_CHECK);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only the camera is requested; a grant re-enters
        // checkFaceCameraPermission, which now opens the screen, and a denial does nothing.
        if (requestCode == REQUEST_FACE_CHECK && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkFaceCameraPermission();
        }
    }
}
