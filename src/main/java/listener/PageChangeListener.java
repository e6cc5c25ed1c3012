/*
 * Loops and auto-scrolls an AdViewPager from its page events, and keeps its firstPageShown flag in
 * step with the selected page.
 */
package listener;

import androidx.viewpager.widget.ViewPager;

import com.common.ui.component.AdViewPager;

/**
 * 广告轮播翻页：翻过多出的最后一页时无动画回到第 0 页；停下时重新计时自动翻页，拖动时停止
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final AdViewPager pager;

    public PageChangeListener(AdViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires only when the extra page has settled with no offset. For example, with 2 ads, page
        // 2 jumps to 0.
        if (position == pager.ads.size() && positionOffsetPixels == 0) {
            pager.setCurrentItem(0, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The first ad counts as shown once per arrival on page 0; leaving page 0 re-arms it.
        pager.firstPageShown = position == 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.ads.size() <= 1) {
            return;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            pager.startAutoScroll(pager.intervalSeconds);
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Dropping the pending task stops the timer from turning the page under the user's
            // finger; idle starts it again.
            pager.removeCallbacks(pager.autoScrollTask);
        }
    }
}
