/*
 * Dialog button handler that opens the system app-details settings page for the given context's
 * package with request code 1004, then dismisses the dialog and finishes the
 * ScanPayAmountInputActivity.
 */
package n5;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;

// 实现 DialogInterface.OnClickListener 接口
public class ScanPaySettingsDialogListener implements DialogInterface.OnClickListener {
    public final ScanPayAmountInputActivity activity;
    public final Context context;

    public ScanPaySettingsDialogListener(ScanPayAmountInputActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 跳转到应用详情设置页
        Uri uri = Uri.parse("package:" + context.getPackageName());
        // The "package:" URI points the settings intent at the details page of this one app.
        activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri), 1004);
        dialog.dismiss();
        activity.finish();
    }
}
