/*
 * Dialog button handler that closes the dialog and then finishes the
 * CollectionsAmountInputActivity it was built with, whatever the value of which.
 */
package n5;

import android.content.DialogInterface;

import com.fenvetix.shoudanmax.ui.pay.CollectionsAmountInputActivity;

// 实现 DialogInterface.OnClickListener 接口
public class CollectionDialogDismissListener implements DialogInterface.OnClickListener {
    public final CollectionsAmountInputActivity activity;

    public CollectionDialogDismissListener(CollectionsAmountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
