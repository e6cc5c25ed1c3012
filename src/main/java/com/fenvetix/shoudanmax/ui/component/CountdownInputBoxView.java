/*
 * Builds a horizontal row of a title, a single-line code field that takes the spare width, and a
 * button for requesting a code. startCountdown disables the button and replaces its text with the
 * seconds left, ticking once a second. When the timer ends, or resetCountdown is called, the
 * button is enabled again with its first text. The timer field holds the one running countdown, so
 * a new start cancels the old one.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：标题、输入框和“获取验证码”按钮；startCountdown 后按钮 60 秒内不可点，显示剩余秒数
 */
public class CountdownInputBoxView extends LinearLayout {
    public static final int COUNTDOWN_SECONDS = 60;
    public TextView titleView;
    public EditText codeEdit;
    public TextView verifyCodeButton;
    public CountDownTimer timer;

    public CountdownInputBoxView(Context context) {
        this(context, null);
    }

    public CountdownInputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        codeEdit = new EditText(context);
        codeEdit.setSingleLine();
        codeEdit.setBackground(null);
        verifyCodeButton = new TextView(context);
        verifyCodeButton.setGravity(Gravity.CENTER);
        verifyCodeButton.setText("获取验证码");
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(codeEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(verifyCodeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setEditLength(int length) {
        // Replaces every filter on the field with a single length limit; for example, 6 stops
        // input at six characters.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setEditInputType(int inputType) {
        codeEdit.setInputType(inputType);
    }

    public void setGetVerifyCodeListener(OnClickListener listener) {
        verifyCodeButton.setOnClickListener(listener);
    }

    public TextView getVerfyCodeButton() {
        return verifyCodeButton;
    }

    public EditText getVerifycodeEdit() {
        return codeEdit;
    }

    public void startCountdown() {
        // Cancelling the earlier timer first means a second call restarts the count at 60, instead
        // of leaving two timers writing the button text.
        if (timer != null) {
            timer.cancel();
        }
        verifyCodeButton.setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds come from integer division, so 59,400 ms left shows 59秒.
                verifyCodeButton.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                // Clears the timer field and restores the button, the same as a manual reset.
                resetCountdown();
            }
        };
        timer.start();
    }

    public void resetCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        verifyCodeButton.setEnabled(true);
        verifyCodeButton.setText("获取验证码");
    }
}
