/*
 * A button listener that only dismisses the dialog, whichever button was pressed; a null dialog is
 * skipped.
 */
package dialog;

import android.content.DialogInterface;

/**
 * 只关闭对话框的按钮监听
 */
public class DefaultDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
