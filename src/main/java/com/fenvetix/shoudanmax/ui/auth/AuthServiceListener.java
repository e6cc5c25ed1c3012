/*
 * Passes face-auth dialog results to AuthServiceActivity.showAuthStatus. onSuccess passes true and
 * onConfirmed passes false, and the name, card and phone arguments are ignored.
 */
package com.fenvetix.shoudanmax.ui.auth;

public class AuthServiceListener extends FaceAuthManager.AuthDialogHandler {

    public final AuthServiceActivity activity;

    public AuthServiceListener(AuthServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String username, String bankCard, String phone) {
        activity.showAuthStatus(true);
    }

    @Override
    public void onConfirmed(String username, String bank) {
        activity.showAuthStatus(false);
    }
}
