package com.fenvetix.shoudanmax.loginservice;

/**
 * Told by TokenRefreshService how a login flow ended.
 */
public interface LoginCallback {
    void onFinish();

    void onInterrupted();
}
