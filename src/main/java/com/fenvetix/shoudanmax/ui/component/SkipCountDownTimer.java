/*
 * Countdown for a TimeView: each tick writes the remaining seconds to its text view, and finishing
 * fires its timeout callback if one is set.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.os.CountDownTimer;

public class SkipCountDownTimer extends CountDownTimer {
    public final TimeView timeView;

    public SkipCountDownTimer(TimeView timeView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timeView = timeView;
    }

    @Override
    public void onFinish() {
        if (timeView.callback != null) {
            timeView.callback.onTimeout();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Round up so the final second is shown as 1
        long second = millisUntilFinished / 1000;
        // With 2500 ms left, 2500/1000 = 2 and 3 is shown; with 400 ms left, 0 becomes 1.
        second++;
        timeView.textView.setText("跳过\n" + second + " 秒");
    }
}
