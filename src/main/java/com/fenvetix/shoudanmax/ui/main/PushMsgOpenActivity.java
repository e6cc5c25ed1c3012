/*
 * Shows a full-screen prompt that asks whether push notifications may be enabled, and keeps it
 * open until the user picks one of its two buttons. Cancel turns push off and closes. Enable turns
 * push on and applies the switch if the system notification permission is already granted.
 * Otherwise it runs the permission request through NotifyPermissionHelper and closes only if the
 * check passes once that request returns.
 */
package com.fenvetix.shoudanmax.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.push.PushManager;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.NotifyPermissionHelper;
import com.fenvetix.appcomponent.lakalaweex.R;

/*
 * 通知权限开关，系统权限提醒
 */
public class PushMsgOpenActivity extends AppBaseActivity {

    public NotifyPermissionHelper permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_open_layout);

        permissionHelper = new NotifyPermissionHelper();

        titleBar.setVisibility(View.GONE);

        initViews();

        View cancelBtn = findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);

        View enableBtn = findViewById(R.id.btn_enable);
        enableBtn.setOnClickListener(this);

    }

    /**
     * The back key is ignored, so the prompt can only be left through the cancel or enable
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onViewClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_cancel:
                // Cancel always disables push in PushManager before closing, whatever the system
                // permission state.
                PushManager.setPushEnabled(false);
                finish();
                break;
            case R.id.btn_enable:
                // If the system permission is already granted, push is enabled, the switch is
                // applied and the screen closes without any request.
                if(permissionHelper.isNotificationOpen(this)){
                    PushManager.setPushEnabled(true);
                    PushManager.applyPushSwitch(context);
                    finish();
                } else {
                    // The request dialog's confirm and cancel callbacks are empty; the outcome is
                    // decided only by re-checking the permission when the request returns.
                    permissionHelper.setOnRequestDialogClickListener(new NotifyPermissionHelper.OnRequestDialogClickListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).apply(this, new NotifyPermissionHelper.PermissionHandleFragment.OnActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // If the permission is still off after the request, the screen stays
                            // open so the user can try again or cancel.
                            if(permissionHelper.isNotificationOpen(PushMsgOpenActivity.this)){
                                PushManager.setPushEnabled(true);
                                PushManager.applyPushSwitch(context);
                                finish();
                            }
                        }
                    });
                }
                break;
        }
    }
}
