/*
 * Rounded countdown badge: a RelativeLayout holding one centred, white, small TextView over a
 * drawable background. It does not create or start a timer itself; SkipCountDownTimer writes to
 * textView on each tick and calls callback on finish, so both are public fields.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;

public class TimeView extends RelativeLayout {
    public final Context context;

    public TextView textView;

    public CountDownTimer timer;

    public TimeoutCallback callback;

    public static final int DEFAULT_FLAG = 0;

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textView = new TextView(context);
        addView(textView);

        setGravity(Gravity.CENTER);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(8);
        // addView has already given the child default layout params, so getLayoutParams is
        // non-null here and is edited in place to make the text fill the badge.
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.setBackgroundResource(R.drawable.splash_time_view_bg);

    }

    public void setCallBack(TimeoutCallback callback) {
        this.callback = callback;
    }

    public interface TimeoutCallback {
        void onTimeout();
    }
}
