/*
 * Asks the user to enable app notifications and opens the matching system settings screen. apply
 * shows a dialog. Confirming first informs the optional dialog listener. openSettings then adds or
 * reuses a headless fragment under FRAGMENT_TAG and launches the settings from it, so the result
 * returns to that fragment, which hands it to the listener given to apply. isNotificationOpen
 * reports the current state, and apply does not consult it.
 */
package com.fenvetix.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks whether the app may post notifications and, if not, asks the user and opens the
 * system's notification settings for the app; the result comes back through a headless fragment.
 */
public class NotifyPermissionHelper {

    /**
     * The settings launch uses this request code, and the result listener receives it back as
     * requestCode.
     */
    private static final int REQUEST_CODE = 0x1234;
    private static final String FRAGMENT_TAG = "NotifyPermissionHelper";

    public interface OnRequestDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Optional. It is set through the fluent setter and read when a dialog button is pressed.
     */
    private OnRequestDialogClickListener dialogClickListener;

    public boolean isNotificationOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public NotifyPermissionHelper setOnRequestDialogClickListener(OnRequestDialogClickListener listener) {
        this.dialogClickListener = listener;
        return this;
    }

    /** Asks to turn notifications on; on confirm opens the settings and reports back to listener. */
    public void apply(final Activity activity, final PermissionHandleFragment.OnActivityResultListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("请在设置中开启通知权限，以便及时收到交易消息")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog listener is informed before the settings screen is opened.
                        if (dialogClickListener != null) {
                            dialogClickListener.onConfirm();
                        }
                        openSettings(activity, listener);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogClickListener != null) {
                            dialogClickListener.onCancel();
                        }
                    }
                })
                .show();
    }

    private void openSettings(Activity activity, PermissionHandleFragment.OnActivityResultListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        // Reusing a fragment already added under the tag avoids adding a second headless fragment
        // on repeated calls.
        PermissionHandleFragment fragment = (PermissionHandleFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionHandleFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. executePendingTransactions attaches the fragment at once, because
            // startActivityForResult needs an attached fragment.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        // The listener is replaced on every call, so only the most recent caller receives the
        // result.
        fragment.listener = listener;
        Intent intent;
        // From API 26 the app's own notification settings page exists. Older versions open the
        // general app details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        }
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Headless fragment that receives the settings screen's result. */
    public static class PermissionHandleFragment extends Fragment {

        public interface OnActivityResultListener {
            void onActivityResult(int requestCode, int resultCode, Intent data);
        }

        /**
         * Set by openSettings. When it is null the result is dropped, and a fragment instance the
         * system recreates starts with it null.
         */
        public OnActivityResultListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (listener != null) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
