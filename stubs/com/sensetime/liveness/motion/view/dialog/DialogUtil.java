// Stand-in for the SenseTime liveness SDK's dialog factory (com.sensetime.liveness.motion.view.dialog.DialogUtil, not served).
package com.sensetime.liveness.motion.view.dialog;

import androidx.fragment.app.FragmentManager;

public final class DialogUtil {
    /** An alert dialog for the fragment manager; the style and the extra text are the SDK's and not used here. */
    public static BaseDialog createAlertDialog(FragmentManager manager, int style, String title, String content, String leftString,
                                               String rightString, String extra, AlertDialog.Builder.AlertDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.manager = manager;
        dialog.title = title;
        dialog.content = content;
        dialog.left = leftString;
        dialog.right = rightString;
        dialog.listener = listener;
        return dialog;
    }
}
