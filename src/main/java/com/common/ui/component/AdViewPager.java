/*
 * Base ViewPager for ad banners. It holds the ad list shared with subclasses and adapters, a
 * delayed task that advances one page, and touch handling that keeps horizontal drags from being
 * intercepted by scrolling parents. A PageChangeListener is attached in the constructor.
 */
package com.common.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.common.ui.bean.CommonAdverBean;

import java.util.ArrayList;
import java.util.List;

import listener.PageChangeListener;

public class AdViewPager extends ViewPager {
	/**
	 * AdForIntenetViewPager clears and refills this list, and adapters are built over the same
	 * instance.
	 */
	public List<CommonAdverBean> ads = new ArrayList<>();
	public int downX;
	public int downY;
	public Runnable autoScrollTask;
	public boolean autoScrolling = false;
	public boolean firstPageShown = false;

	public AdViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addOnPageChangeListener(new PageChangeListener(this));
	}

	public int intervalSeconds = 4;

	/**
	 * Cancels any pending task before posting, so repeated calls don't stack. The task advances
	 * once and doesn't repost itself. Example: interval 4 gives a delay of 4000 ms.
	 */
	public void startAutoScroll(int interval) {
		intervalSeconds = interval;

		autoScrolling = true;
		removeCallbacks(autoScrollTask);
		postDelayed(autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // Does nothing once the adapter is gone or autoScrolling is false.
                if (getAdapter() == null || !autoScrolling) {
                    return;
                }
                //ViewPager.setCurrentItem(int item)：将ViewPager当前页设置为item所对应的页。
                //这里将 当前的下一个索引放进来
                if (ads.size() == 1) {
                	//只有一张，则不切换
                    return;
                }
                AdViewPager.this.setCurrentItem(AdViewPager.this.getCurrentItem() + 1);
            }
        }, interval * 1000);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {//dispatchTouchEvent 是 android.view.ViewGroup 中的一个方法
        switch (ev.getAction()) {
        // Claims the gesture from the start so the first move events reach the pager.
        case MotionEvent.ACTION_DOWN:
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Gives interception back to the parent when the gesture ends.
            getParent().requestDisallowInterceptTouchEvent(false);
            break;
        // Mostly horizontal moves stay with the pager; others go back to the parent.
        case MotionEvent.ACTION_MOVE:
            float moveX = ev.getX();
            float moveY = ev.getY();
            // Example: dx 30 with dy 10 keeps the drag in the pager, while dx 5 with dy 20 lets a
            // vertical parent scroll.
            if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
        }
        //调用父类的实现方式

        return super.dispatchTouchEvent(ev);
	}

}
