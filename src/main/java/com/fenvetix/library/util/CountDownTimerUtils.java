/*
 * Drives a countdown shown on a TextView: the Android CountDownTimer base calls onTick at each
 * interval, which locks the view and shows the whole seconds left, then onFinish, which unlocks it
 * and shows retry text. The activity is held only to read a color resource, and nothing runs until
 * the caller calls start().
 */
package com.fenvetix.library.util;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.common.ui.activity.AppBaseActivity;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private AppBaseActivity appBaseActivity;

    /**
     * @param appBaseActivity       AppBaseActivity 上下文
     * @param textView      TextView的引用
     * @param millisInFuture    倒计时的总时间
     * @param countDownInterval 每次更新的间隔时间
     */
    public CountDownTimerUtils(AppBaseActivity appBaseActivity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.appBaseActivity = appBaseActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Repeated on every tick, so the view stays unclickable until onFinish.
        mTextView.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows "59 S".
        mTextView.setText(millisUntilFinished / 1000L + " S");
        mTextView.setTextColor(appBaseActivity.getResources().getColor(2130968845));
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(appBaseActivity.getResources().getColor(2130968845));
        // The span covers characters 0 to 2, so for "5 S" it colors the digit and the space.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        // Clicks come back only here, at the end of the countdown.
        mTextView.setClickable(true);
        mTextView.setTextColor(appBaseActivity.getResources().getColor(2130968845));
    }
}
