// Stand-in for the SenseTime liveness SDK's alert dialog (com.sensetime.liveness.motion.view.dialog.AlertDialog, not served).
package com.sensetime.liveness.motion.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

/** Title, content and a left and a right button; a click closes it and tells the listener which button it was. */
public class AlertDialog extends BaseDialog {
    String title, content, left, right;
    Builder.AlertDialogClickListener listener;

    public static class Builder {
        public interface AlertDialogClickListener {
            void clickLeftButton(BaseDialog dialog);

            void clickRightButton(BaseDialog dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(content);
        if (!TextUtils.isEmpty(left)) b.setNegativeButton(left, (d, w) -> { if (listener != null) listener.clickLeftButton(this); });
        if (!TextUtils.isEmpty(right)) b.setPositiveButton(right, (d, w) -> { if (listener != null) listener.clickRightButton(this); });
        return b.create();
    }
}
