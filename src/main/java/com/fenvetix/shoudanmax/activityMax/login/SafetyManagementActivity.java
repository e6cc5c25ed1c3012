/*
 * Shows the safety management screen, whose two entries open the modify-password screen or the
 * forgot-password screen. onCreate sets the layout, then initUI sets up the navigation bar and
 * initView registers this activity as the click listener for both entries. onResume calls
 * refreshSecurityState each time the screen returns to the foreground.
 */
package com.fenvetix.shoudanmax.activityMax.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;

/**
 * 安全管理.
 */
public class SafetyManagementActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_management);
        initUI();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSecurityState();
    }

    @Override
    protected void initUI() {
        super.initUI();
        navigationBar.setTitle(R.string.safety_management);
        navigationBar.setBackText("返回");
       setNavigationBarWhiteTheme();
    }

    public void initView() {
        findViewById(R.id.modify_login_password).setOnClickListener(this);
        findViewById(R.id.reset_login_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch starts a new screen without finishing this one, so Back from either returns
        // here, and onResume runs again.
        switch (v.getId()) {
            case R.id.modify_login_password:
                Intent modify = new Intent(this, InputNewPasswordActivity.class);
                startActivity(modify);
                break;
            case R.id.reset_login_password:
                Intent reset = new Intent(this, ForgotPasswordActivity.class);
                startActivity(reset);
                break;
            default:
                break;
        }
    }

    public void refreshSecurityState() {
    }
}
