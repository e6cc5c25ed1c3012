/*
 * Keeps the row of indicator dots of an AdForPointerViewPager in step with the selected page.
 * Scrolling and state changes are ignored.
 */
package listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.common.ui.component.AdForPointerViewPager;

/**
 * 广告指示点：选中页对应的点亮起，多出的最后一页（等于 pointerCount）显示为第一个点
 */
public class PointerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AdForPointerViewPager pointerPager;

    public PointerPageChangeListener(AdForPointerViewPager pointerPager) {
        this.pointerPager = pointerPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // No dot row, or a hidden one, means there is nothing to update.
        if (pointerPager.pointerLayout == null || pointerPager.pointerLayout.getVisibility() == View.GONE) {
            return;
        }
        if (position == pointerPager.pointerCount) {
            position = 0;
        }
        // Bounded by the children present, so getChildAt never runs past the row. For example,
        // with pointerCount 3, page 3 becomes 0 and lights dot 0 only.
        int count = Math.min(pointerPager.pointerCount, pointerPager.pointerLayout.getChildCount());
        for (int i = 0; i < count; i++) {
            pointerPager.pointerLayout.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
