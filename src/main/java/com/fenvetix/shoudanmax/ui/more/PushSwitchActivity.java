/*
 * Shows one switch loaded from the stored push setting; each toggle stores the new value and then
 * applies it through PushManager.
 */
package com.fenvetix.shoudanmax.ui.more;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.R;

import app.push.PushManager;

/**
 * 推送开关: turns message push on or off and applies it to the device's push channel at once.
 */
public class PushSwitchActivity extends AppBaseActivity implements CompoundButton.OnCheckedChangeListener {
    public SwitchCompat pushSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_switch);
        titleBar.setTitle("推送设置");
        setNavigationBarWhiteTheme();

        pushSwitch = findViewById(R.id.switch_push);
        pushSwitch.setChecked(PushManager.isPushEnabled());
        // Set after setChecked, so loading the stored state does not fire onCheckedChanged and
        // apply it again.
        pushSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PushManager.setPushEnabled(isChecked);
        PushManager.applyPushSwitch(context);
    }
}
