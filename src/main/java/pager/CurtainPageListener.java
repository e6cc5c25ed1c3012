/*
 * Lights the indicator dot of the selected curtain-ad page. It reads the dot layout and the page
 * count (currentPage) that DateSuccessListener set on the same pager, and does nothing while the
 * dots are absent or hidden.
 */
package pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenvetix.shoudanmax.ui.component.AdForPointerScreenViewPager;

/**
 * 幕帘广告指示点：选中页对应的点亮起，多出的最后一页（等于页数 currentPage）显示为第一个点
 */
public class CurtainPageListener implements ViewPager.OnPageChangeListener {
    public final AdForPointerScreenViewPager pointerPager;

    public CurtainPageListener(AdForPointerScreenViewPager pointerPager) {
        this.pointerPager = pointerPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pointerPager.pointerLayout == null || pointerPager.pointerLayout.getVisibility() == View.GONE) {
            return;
        }
        // A position equal to the page count is the extra trailing page and shows as dot 0; e.g.
        // with 3 pages, position 3 lights the first dot.
        if (position == pointerPager.currentPage) {
            position = 0;
        }
        // Bounding by both values keeps getChildAt in range when the layout holds fewer dots than
        // pages.
        int count = Math.min(pointerPager.currentPage, pointerPager.pointerLayout.getChildCount());
        for (int i = 0; i < count; i++) {
            pointerPager.pointerLayout.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
