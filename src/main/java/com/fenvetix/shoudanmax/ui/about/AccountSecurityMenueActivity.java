/*
 * Presents the account security menu with two rows, password management and privacy. Each row is
 * handed to NativeNavigator with a NativeType, so the navigator decides which screen opens.
 */
package com.fenvetix.shoudanmax.ui.about;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.navigation.NativeNavigator;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.R;
import com.module.base.config.NativeType;

public class AccountSecurityMenueActivity extends AppBaseActivity {

    @Override
    public void onViewClick(View v) {
        // Only the two row ids registered in onCreate are handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.layout_security_password:
                NativeNavigator.getInstance().openNativeType(AccountSecurityMenueActivity.this, NativeType.PASSWORD_MANAGE);
                break;
            case R.id.layout_security_privacy:
                NativeNavigator.getInstance().openNativeType(AccountSecurityMenueActivity.this, NativeType.PRIVACY);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security_menue);
        navigationBar.setTitle("账户安全");
        navigationBar.setBackText("返回");
        initNavigationBar();
        // The rows are looked up only after setContentView, because findViewById returns null
        // before the layout is set.
        RelativeLayout password = (RelativeLayout)findViewById(R.id.layout_security_password);
        RelativeLayout privacy = (RelativeLayout)findViewById(R.id.layout_security_privacy);
        password.setOnClickListener(this);
        privacy.setOnClickListener(this);
    }
}
