/*
 * Runs when the splash countdown ends for a user who has no stored login and merchant data. It
 * checks the per-version first-open flag. On a version's first open it starts GuideActivity;
 * otherwise it logs out through SessionBridge on the presenter's activity.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;

import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.ui.component.TimeView;
import com.fenvetix.shoudanmax.ui.guide.GuideActivity;

import app.dorledex.bridge.SessionBridge;
import app.util.StringHelper;

public class NotLoggedInCallback implements TimeView.TimeoutCallback {

    private final SplashPresenterImpl presenter;

    /**
     * Copied into GuideActivity.isLoginFlow. SplashPresenterImpl.execute builds this callback only
     * in its not-logged-in branch, so from there the value is always false.
     */
    private final boolean loginComplete;

    public NotLoggedInCallback(SplashPresenterImpl presenter, boolean loginComplete) {
        this.presenter = presenter;
        this.loginComplete = loginComplete;
    }

    public void onTimeout() {
        LklPreferences.getInstance().getBoolean(StringHelper.newBuilderOf("isFirstOpenVersion").append(Util.getVersionCode()).toString(), true);
        // The key is "isFirstOpenVersion" plus the version code, e.g. "isFirstOpenVersion57". A
        // missing key reads as true, so a version with no stored flag counts as a first open.
        if (LklPreferences.getInstance().getBoolean(StringHelper.newBuilderOf("isFirstOpenVersion").append(Util.getVersionCode()).toString(), true)) {
            if (presenter.view != null) {
                Context context = presenter.view.getActivity();
                GuideActivity.isLoginFlow = loginComplete;
                GuideActivity.previousContext = context;
                context.startActivity(new Intent(context, GuideActivity.class));
            }
        } else {
            if (presenter.view != null) {
                SessionBridge.getInstance().logout(presenter.view.getActivity());
            }
        }
    }
}
