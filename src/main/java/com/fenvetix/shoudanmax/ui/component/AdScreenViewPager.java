/*
 * A ViewPager for ad banners. It can advance one page after a delay, and it keeps horizontal drags
 * from its parent. startAutoScroll cancels any pending step and schedules one new step, which is
 * checked again when it runs. dispatchTouchEvent records where a touch starts. On each move it
 * lets the parent intercept only when the drag is mostly vertical. A page change listener is
 * attached at construction.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.common.ui.bean.CommonAdverBean;

import listener.AdPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class AdScreenViewPager extends ViewPager {
    public List<CommonAdverBean> adverts = new ArrayList<>();
    /**
     * Pixel position of the last finger-down, truncated to int, used to measure later moves.
     */
    public int downX, downY;
    public boolean autoPlaying = false ;
    /**
     * Delay in seconds between scheduling and the step; the default is 4.
     */
    public int intervalSeconds = 4;
    public boolean paused = false ;
    public Runnable autoScrollTask;
    public AdScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addOnPageChangeListener(new AdPageChangeListener(this));
    }

    public void startAutoScroll(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
        this.autoPlaying = true;
        // Removes the earlier task first, so two calls within one interval leave only the latest
        // step pending.
        removeCallbacks(autoScrollTask);
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // autoPlaying is read when the task runs, so clearing it before the delay cancels
                // the step. paused is not checked.
                if (getAdapter() != null && autoPlaying) {
                    // Only a list of exactly one advert stops the step; an empty list still
                    // advances.
                    if (adverts.size() == 1) {
                        return;
                    }
                    // Moves forward one page without wrapping; ViewPager clamps the index to its
                    // item range.
                    setCurrentItem(getCurrentItem() + 1);
                }
            }
        };
        // Converts seconds to milliseconds, for example 4 to 4000. The task runs once per call and
        // does not post itself again.
        postDelayed(autoScrollTask, intervalSeconds * 1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            //1.按下
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Claims the gesture from the first touch, so the parent cannot take the move
                // events before a direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            //2.移动
            case MotionEvent.ACTION_MOVE:
                // Compares horizontal and vertical distance from the down point. Moving 30 px
                // sideways and 10 px down keeps the gesture here. Moving 10 sideways and 30 down
                // lets the parent take it. A tie goes to the parent.
                float moveX = event.getX();
                float moveY = event.getY();

                //3.判断操作
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release or cancel the lock is dropped, so the parent intercepts normally on
                // the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event always reaches ViewPager's own handling after the parent has been told.
        return super.dispatchTouchEvent(event);
    }
}
