/*
 * Dialog button handler that dismisses the dialog and then finishes the
 * ScanPayAmountInputActivity, whatever the value of which.
 */
package n5;

import android.content.DialogInterface;

import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;

// 实现 DialogInterface.OnClickListener 接口
public class ScanPayDialogDismissListener implements DialogInterface.OnClickListener {
    public final ScanPayAmountInputActivity activity;

    public ScanPayDialogDismissListener(ScanPayAmountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
