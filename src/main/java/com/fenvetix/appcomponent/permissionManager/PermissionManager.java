package com.fenvetix.appcomponent.permissionManager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests of runtime permissions. A request's answer reaches its callback through the asking
 * activity's onRequestPermissionsResult (the weex page forwards it here).
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private static final int REQUEST_CODE = 0x5e1;
    private PermissionCallback pending;

    public interface PermissionCallback {
        void onSuccess();

        void onFailed();
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** True when at least one of the permissions is not granted. */
    public boolean hasAnyDenied(Context context, String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Asks for the permissions not yet granted; all granted already answers at once. */
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (!hasAnyDenied(activity, permissions)) {
            callback.onSuccess();
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /** The host's answer to the last request. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        pending = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onFailed();
                return;
            }
        }
        if (grantResults.length > 0) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }
}
