/*
 * A single hook that fires when the splash countdown completes.
 */
package com.fenvetix.shoudanmax.common;

/**
 * 闪屏广告倒计时回调：ShaderView 进度走满时通知
 */
public interface SplashCallback {
    void onCountdownFinish();
}
