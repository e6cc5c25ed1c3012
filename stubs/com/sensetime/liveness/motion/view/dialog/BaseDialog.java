// Stand-in for the SenseTime liveness SDK's dialog base (com.sensetime.liveness.motion.view.dialog.BaseDialog, not served).
package com.sensetime.liveness.motion.view.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A dialog fragment that knows the fragment manager it is shown in. */
public class BaseDialog extends DialogFragment {
    FragmentManager manager;

    public void show() {
        show(manager, getClass().getSimpleName());
    }
}
