/*
 * Dialog button handler that, for button 1, turns the stored URL into an intent and starts it in a
 * new task. It shows a toast when the URL cannot be parsed or no installed app can handle it. The
 * dialog is dismissed for every button, including after either failure.
 */
package app.dornelix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.common.ui.navigation.NavigationBar;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;

import dialog.CommonDialogFragment;

import java.net.URISyntaxException;

/**
 * Launches the app given by the scheme url when button 1 is clicked.
 */
public class SchemeLaunchListener extends CommonDialogFragment.ButtonClickListener {

    // closure
    public final DorneLixActivity activity;
    public final String url;

    public SchemeLaunchListener(DorneLixActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(CommonDialogFragment dialog, View v, int which) {
        if (which == 1) {
            NavigationBar navigationBar = activity.navigationBar;
            if (navigationBar != null) {
                navigationBar.getTitle();
            }
            try {
                // With URI_INTENT_SCHEME, intent: URIs keep their action, component and extras.
                // NEW_TASK makes the launched app run in its own task.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                ToastUtil.toast(activity, "\u89e3\u6790schema\u5931\u8d25");
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastUtil.toast(activity, "\u60a8\u6240\u6253\u5f00\u7684\u7b2c\u4e09\u65b9App\u672a\u5b89\u88c5");
            }
        }
        // The state-loss variant avoids an IllegalStateException if the activity has already saved
        // its state.
        dialog.dismissAllowingStateLoss();
    }
}
