/*
 * A ScrollView that doesn't intercept touches landing strictly inside ignoreView's on-screen
 * rectangle, so that child keeps them. Touches elsewhere are intercepted as usual.
 */
package com.common.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 在原有基础上增加了点击忽略某个子视图
 */
public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View ignoreView;
    public View getIgnoreView() {
        return ignoreView;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (ignoreView != null) {
            float x = ev.getRawX();
            float y = ev.getRawY();
            int[] location = new int[2];
            ignoreView.getLocationOnScreen(location);
            int left = location[0];
            int right = left + ignoreView.getWidth();
            int top = location[1];
            int bottom = top + ignoreView.getHeight();
            // Raw screen coordinates are compared with getLocationOnScreen. The comparisons are
            // strict, so edges count as outside. Example: left 100 and width 200 accept x in (100,
            // 300).
            ret = left < x && x < right && top < y && y < bottom;
        }
        // When the touch is inside ignoreView, super is never consulted.
        return !ret && super.onInterceptTouchEvent(ev);
    }
}
