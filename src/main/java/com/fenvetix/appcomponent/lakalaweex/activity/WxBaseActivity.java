package com.fenvetix.appcomponent.lakalaweex.activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvetix.appcomponent.permissionManager.PermissionManager;

/**
 * Base of the screens that show a weex page: the host's answers to the permission requests of the page's modules
 * go to PermissionManager.
 */
public class WxBaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
