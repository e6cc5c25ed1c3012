package app.splash;

import com.fenvetix.shoudanmax.ui.component.TimeView;

import mvp.MvpView;

public interface SplashView extends MvpView {

    /**
     * SplashPresenterImpl passes binding true with SkipCallback and false with
     * NotLoggedInCallback.
     */
    void showTimeDialog(TimeView.TimeoutCallback callback, boolean binding);

    void onPermissionGranted();

    void onPermissionDenied();
}
