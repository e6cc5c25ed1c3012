/*
 * Last step of the splash flow for a returning user. When the countdown started by openGuideOrSkip
 * ends, it enters the main screen on the presenter's activity, unless the view is null.
 */
package app.splash;

import com.fenvetix.shoudanmax.ui.component.TimeView;

import app.dorledex.bridge.SessionBridge;

public class SkipCallback implements TimeView.TimeoutCallback {


    private final SplashPresenterImpl presenter;

    public SkipCallback(SplashPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTimeout() {
        if (presenter.view != null) {
            SessionBridge.getInstance().enterMainScreen(presenter.view.getActivity());
        }
    }
}
