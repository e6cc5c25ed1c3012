/*
 * A ScrollView that stops intercepting touches landing inside one registered view, so that view
 * keeps the gesture instead of the scroll view taking it over for scrolling. Each event is tested
 * by comparing its raw screen coordinates with the view's on-screen rectangle.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可指定一个不拦截触摸事件的View的ScrollView
 *
 */
public class CustomScrollView
        extends ScrollView {

    /**
     * 忽略触摸事件的View
     */
    private View ignoreView;

    public CustomScrollView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context,
                            AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View view = getIgnoreView();
        // Returning false leaves the event to the children; the test is repeated for every event,
        // so a drag that moves out of the ignored view can still be intercepted.
        if ((view != null) && (isTouchInView(view, ev))) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 返回当前点击事件是否位于当前view中
     *
     * @param view 待判断view
     * @param ev   点击事件
     * @return true or false
     */
    private boolean isTouchInView(View view, MotionEvent ev) {
        float pointX = ev.getRawX();// 获取点击事件的x坐标
        float pointY = ev.getRawY();// 获取点击事件的y坐标

        int[] location = new int[2];
        view.getLocationOnScreen(location);// 获取当前view的坐标

        int left = location[0];// 获取当前view左侧的坐标
        int right = left + view.getWidth();// 获取当前view右侧的坐标
        int top = location[1];// 获取当前view顶端的坐标
        int bottom = top + view.getHeight();// 获取当前view底部的坐标

        // Both sides are screen coordinates, so the scroll offset needs no correction; a touch
        // exactly on an edge counts as outside.
        boolean result = (left < pointX) && (pointX < right)
                && (top < pointY) && (pointY < bottom);

        return result;
    }

    /**
     * 得到忽略指定区域的View
     *
     * @return 忽略的View
     */
    public View getIgnoreView() {
        return ignoreView;
    }

    /**
     * 忽略指定区域的View
     *
     * @param ignoreView 要忽略的View
     * @return 注册忽略的ScrollView
     */
    public CustomScrollView setIgnoreView(View ignoreView) {
        this.ignoreView = ignoreView;
        return this;
    }
}
