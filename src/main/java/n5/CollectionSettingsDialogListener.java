/*
 * Dialog button handler that opens the system app-details settings page for the package of the
 * given context, then dismisses the dialog and finishes the activity.
 */
package n5;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenvetix.shoudanmax.ui.pay.CollectionsAmountInputActivity;

// 实现 DialogInterface.OnClickListener 接口
public class CollectionSettingsDialogListener implements DialogInterface.OnClickListener {
    public final CollectionsAmountInputActivity activity;
    public final Context context;

    public CollectionSettingsDialogListener(CollectionsAmountInputActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 跳转到应用详情设置页
        Uri uri = Uri.parse("package:" + context.getPackageName());
        // The "package:" URI built from context.getPackageName() points the settings intent at the
        // details page of that one app.
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
        dialog.dismiss();
        activity.finish();
    }
}
