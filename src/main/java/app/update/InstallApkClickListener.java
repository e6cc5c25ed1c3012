/*
 * Button handler for the install dialog built by UpdateManager.displayInstallDialog: it always
 * dismisses the dialog, then may launch the package installer for the downloaded file.
 */
package app.update;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dialog.CommonDialogFragment;

import java.io.File;

public class InstallApkClickListener extends CommonDialogFragment.ButtonClickListener {

    public final UpdateManager updateManager;
    public final FragmentActivity activity;
    public final File apkFile;

    public InstallApkClickListener(UpdateManager updateManager, FragmentActivity activity, File apkFile) {
        this.updateManager = updateManager;
        this.activity = activity;
        this.apkFile = apkFile;
    }

    @Override
    public void onButtonClick(CommonDialogFragment commonDialogFragment, View view, int which) {
        commonDialogFragment.dismissAllowingStateLoss();
        // A forced update's dialog has only an install button, so any click installs; otherwise
        // index 1 is install and index 0 is cancel, which just closes the dialog.
        if (this.updateManager.forceUpdate || which == 1) {
            updateManager.installApk(activity, apkFile);
        }
    }
}
