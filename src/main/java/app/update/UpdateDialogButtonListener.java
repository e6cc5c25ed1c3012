/*
 * Button handler for the main update prompt. In a forced update any button confirms: the listener
 * is told and the storage-permission request begins. Otherwise, index 0 reports a cancellation and
 * index 1 confirms the same way as the forced path. StoragePermissionListener then handles the
 * permission result and starts the download.
 */
package app.update;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dialog.CommonDialogFragment;

import home.UpdateActionHandler;

public class UpdateDialogButtonListener extends CommonDialogFragment.ButtonClickListener {

    public final UpdateManager updateManager;
    public final FragmentActivity activity;

    public UpdateDialogButtonListener(UpdateManager updateManager, FragmentActivity activity) {
        this.updateManager = updateManager;
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CommonDialogFragment commonDialogFragment, View view, int which) {
        commonDialogFragment.dismissAllowingStateLoss();
        // forceUpdate is checked before which, so a forced prompt cannot be declined even if it
        // shows a cancel button.
        if (this.updateManager.forceUpdate) {
            if (this.updateManager.listener != null) {
                ((UpdateActionHandler) this.updateManager.listener).onUpdateConfirmed();
            }
            UpdateManager.requestStoragePermission(this.updateManager, this.activity);
        } else {
            // Any other index matches neither case and leaves only the dismissal done above.
            switch (which) {
                case 0:
                    commonDialogFragment.dismissAllowingStateLoss();
                    if (this.updateManager.listener != null) {
                        ((UpdateActionHandler) this.updateManager.listener).onUpdateCancelled();
                    }
                    break;
                case 1:
                    if (this.updateManager.listener != null) {
                        ((UpdateActionHandler) this.updateManager.listener).onUpdateConfirmed();
                    }
                    UpdateManager.requestStoragePermission(this.updateManager, this.activity);
                    break;
            }
        }
    }
}
