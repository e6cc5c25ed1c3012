/*
 * Base ViewPager that keeps the list of ad beans its subclasses fill, advances one page at a time
 * on a timer, and logs an exposure event for the first ad. The timer is a single delayed task:
 * startAutoScroll posts it, a drag cancels it, and each return to the idle scroll state re-arms it
 * with the last interval, so advancing continues only through that cycle. Touch handling keeps
 * horizontal swipes in this pager while letting vertical ones reach the parent.
 */
package com.fenvetix.shoudanmax.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.shoudanmax.base.AdForPointerBean;

import java.util.ArrayList;
import java.util.List;

public class AdViewPager
        extends
        ViewPager {

    /**
     * Shared with subclasses, which replace its contents; its size decides the one-ad cases in the
     * listener and the timer.
     */
    protected List<AdForPointerBean> adList = new ArrayList<>();

    private Runnable autoScrollTask;

    private boolean autoScrollEnabled = false;
    /**
     * True after the first ad's exposure is logged and until another page is selected; subclasses
     * may also clear it.
     */
    protected boolean hasReportedExposure = false;

    /**
     * Used when the idle state re-arms the timer; 4 seconds until startAutoScroll sets another
     * value.
     */
    private int autoScrollIntervalSec = 4;

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }



    public void initView() {
        a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // 第一屏滑远后 恢复初始状态
                if (position == adList.size()
                        && positionOffsetPixels == 0) {
                    // Reached only when the pager rests exactly on position adList.size(), one
                    // past the last ad index; with three ads that is position 3 at zero offset.
                    b(0, false);
                }
            }

            @Override
            public void onPageSelected(int position) {

                // Logs once per visit to page 0: selecting 0, then 1, then 0 again logs twice,
                // while selecting 0 twice in a row logs once.
                if (position == 0) {
                    if (!hasReportedExposure) {
                        Logger.print("onPageSelected", "mAdvertises.get(0).getId():" + adList.get(0)
                                .getDirectBusNo());
                        StatisticConfig.getInstance()
                                .onEvent("曝光广告" + adList.get(0)
                                                .getDirectBusNo()
                                        , getContext());
                        hasReportedExposure = true;
                    }
                } else {
                    hasReportedExposure = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With one ad or none the timer is neither re-armed nor cancelled here.
                if (adList.size() <= 1) {// 只有1页广告大于，不启用循环播放
                    return;
                }
                switch (state) {
                    // In ViewPager state 0 is idle and 1 is dragging; settling (2) is ignored.
                    // Re-arming on idle keeps the carousel moving, since each posted task advances
                    // only one page.
                    case 0:// 循环启动
                        startAutoScroll(autoScrollIntervalSec);
                        break;
                    case 1:// 滑动过程中停止循环播放
                        removeCallbacks(autoScrollTask);

                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Touch-down coordinates, compared on each move to decide which view handles the gesture.
     */
    int startX;
    int startY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下时的位置
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // 通知父控件不要干扰，捕获点击事件需要的数据
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果是左右相对移动多些，那么还自己处理，
                // 如果是上下相对移动多，那么通知外部的ViewPager处理
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // Ties go to the parent: a move of 30 px sideways and 10 px down stays here, while
                // 10 px sideways and 30 px down, or 20 and 20, lets the parent intercept.
                if (disX > disY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing on up and on cancel restores normal parent interception for the next
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 启动轮播定时任务<br>
     * <p>
     * 注意:定时任务只执行一次，因此在切换应用程序前后台时，需要判断此动作的执行
     *
     * @param seconds 轮播时间间隔(单位：秒)
     */
    public void startAutoScroll(int seconds) {
        this.autoScrollIntervalSec = seconds;
        autoScrollEnabled = true;
        // The previous task is removed first, so repeated calls leave just one pending task.
        removeCallbacks(autoScrollTask);
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // Skips when no adapter is set or with exactly one ad; otherwise it moves to the
                // next page, and the scroll that follows ends in the idle state that posts the
                // next task.
                if (getAdapter() == null || !autoScrollEnabled) {
                    return;
                }
                if (adList.size() == 1) {
                    return;
                }
                setCurrentItem(getCurrentItem() + 1);
            }
        };

        // Seconds become milliseconds: an interval of 4 posts the task 4000 ms later.
        postDelayed(autoScrollTask, seconds * 1000);
    }

}
