/*
 * Shows the password management screen with two rows. One starts InputNewPasswordActivity to
 * change the password, and the other starts ForgotPasswordActivity to recover it.
 */
package com.fenvetix.shoudanmax.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ForgotPasswordActivity;
import com.fenvetix.shoudanmax.ui.component.SingleLineTextView;

public class SafetyManagementActivity extends AppBaseActivity {

    @Override
    public void onViewClick(View v) {
        // Only the two registered row ids start an activity; any other id reaches the default
        // branch and is ignored.
        switch (v.getId()) {
            case R.id.change_password:
                startActivity(new Intent(this, InputNewPasswordActivity.class));
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_management);
        navigationBar.setTitle("密码管理");
        navigationBar.setBackText("返回");
        initNavigationBar();
        // The views are cast to SingleLineTextView but held as LinearLayout, which compiles only
        // because SingleLineTextView is a LinearLayout subtype. Only setOnClickListener is used on
        // them.
        LinearLayout changePasswordView = (SingleLineTextView) findViewById(R.id.change_password);
        LinearLayout forgetPasswordView = (SingleLineTextView) findViewById(R.id.forget_password);
        changePasswordView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
    }
}
