/*
 * Drives the looping and auto-scroll of an AdScreenViewPager from its page events, reading the
 * pager's ad list, interval and scroll task.
 */
package listener;

import androidx.viewpager.widget.ViewPager;

import com.fenvetix.shoudanmax.ui.component.AdScreenViewPager;

/**
 * 广告轮播翻页：翻过多出的最后一页时无动画回到第 0 页；停下时重新计时自动翻页，拖动时停止
 */
public class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AdScreenViewPager pager;

    public AdPageChangeListener(AdScreenViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Acts only once the extra page has fully settled. For example, with 3 ads, page 3 at
        // offset 0 jumps to page 0.
        if (position == pager.adverts.size() && positionOffsetPixels == 0) {
            pager.setCurrentItem(0, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // With one ad or none there is nothing to rotate, so auto-scroll is left alone.
        if (pager.adverts.size() <= 1) {
            return;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            pager.startAutoScroll(pager.intervalSeconds);
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            pager.removeCallbacks(pager.autoScrollTask);
        }
    }
}
