// Stand-in for the SenseTime liveness SDK's alert dialog (com.sensetime.liveness.motion.view.dialog.AlertDialog, not served).
package com.sensetime.liveness.motion.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Title, content and a left and a right button; a button closes it. Nothing in the repository implements the
 * SDK's click listener, so its methods are not known and the stand-in's has none.
 */
public class AlertDialog extends BaseDialog {
    String title, content, left, right;
    Builder.AlertDialogClickListener listener;

    public static class Builder {
        public interface AlertDialogClickListener {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(content);
        if (!TextUtils.isEmpty(left)) b.setNegativeButton(left, null);
        if (!TextUtils.isEmpty(right)) b.setPositiveButton(right, null);
        return b.create();
    }
}
