/*
 * Button handler for the retry dialog that UpdateManager.retryOrExit shows after a forced update's
 * download fails. In a forced update, index 0 (cancel) finishes every activity in the stack kept
 * by ActivityLifecycleTracker, empties that stack and ends the process. Index 1 (retry) starts the
 * download again.
 */
package app.update;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dialog.CommonDialogFragment;

import push.PushSupport;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class RetryOrExitClickListener extends CommonDialogFragment.ButtonClickListener {

    public final UpdateManager updateManager;
    public final FragmentActivity activity;

    public RetryOrExitClickListener(UpdateManager updateManager, FragmentActivity activity) {
        this.updateManager = updateManager;
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CommonDialogFragment commonDialogFragment, View view, int which) {
        commonDialogFragment.dismissAllowingStateLoss();
        // Cancel without a forced update matches neither branch and only closes the dialog.
        if (which == 0 && this.updateManager.forceUpdate) {
            PushSupport push = PushSupport.getInstance();
            // Any exception while finishing activities or exiting is swallowed, leaving the app
            // running with the dialog already dismissed.
            try {
                if((Stack) push.holder != null){
                    for(WeakReference reference : (Stack<WeakReference>) push.holder){
                        // Entries whose activity was already collected are skipped; the rest are
                        // finished before the stack is cleared.
                        Activity activity = (Activity) reference.get();
                        if(activity == null){
                            continue;
                        }
                        activity.finish();
                    }
                    ((Stack) push.holder).clear();
                }
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Exception ignored) {

            }
        } else if (which == 1) {
            this.updateManager.startDownload(this.activity);
        }
    }
}
