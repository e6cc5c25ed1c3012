/*
 * Receives the result of the storage-permission request made in
 * UpdateManager.requestStoragePermission and picks the next step. When access is granted, it
 * starts the download, or first asks for notifications if they are turned off for the app. When
 * access is refused, it shows a dialog offering the app's settings page or cancelling the update.
 */
package app.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import androidx.core.app.NotificationManagerCompat;

import reactive.ResultConsumer;

public class StoragePermissionListener implements ResultConsumer {
    public final UpdateManager updateManager;
    public final FragmentActivity activity;

    public StoragePermissionListener(UpdateManager updateManager, FragmentActivity activity) {
        this.updateManager = updateManager;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The value emitted by the permission request is cast to boolean; true means the requested
        // permissions were granted.
        if ((boolean) o) {
            // Downloads report progress via notifications, so ask for that permission first
            if (!NotificationManagerCompat.from(this.activity).areNotificationsEnabled()) {
                AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle("提示")
                        .setMessage("请在“通知”中打开通知权限")
                        .setNegativeButton("取消", new DismissDialogClickListener(this.updateManager))
                        .setPositiveButton("去设置", new OpenNotificationSettingsClickListener(this.updateManager, this.activity)).create();
                dialog.show();
                // The dialog's buttons exist only once it has been shown, so their text colour can
                // be set only after show().
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            } else {
                // With notifications enabled the download starts at once; an optional update
                // reports its progress in a notification.
                this.updateManager.startDownload(this.activity);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("提示");
            builder.setMessage("'示例应用'需要使用存储权限");
            builder.setPositiveButton("去设置", new OpenSettingsClickListener(this.updateManager, this.activity));
            builder.setNegativeButton("取消", new CancelUpdateClickListener(this.updateManager));
            // Not cancelable, so back or an outside tap cannot close it; the user must pick
            // settings or cancel, and cancel reports the cancellation to the listener.
            builder.setCancelable(false);
            builder.show();
        }
    }
}
