/*
 * Works on state shared with the pager: it reads the pager's pointerLayout and writes its
 * pointerCount before touching any view. Each call empties the row first, so a repeated load
 * replaces the dots instead of adding to them.
 */
package com.common.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.ui.R;

/**
 * When the banner's ads arrive, builds one indicator dot per ad (the first selected). A single ad
 * gets no dots.
 */
public class PointerDateSuccessListener implements AdForPointerViewPager.DateSuccessListener {
    public final AdForPointerViewPager pointerPager;

    public PointerDateSuccessListener(AdForPointerViewPager pointerPager) {
        this.pointerPager = pointerPager;
    }

    @Override
    public void onDateSuccess(int adcount) {
        LinearLayout layout = pointerPager.pointerLayout;
        // Without a layout, nothing changes, pointerCount included.
        if (layout == null) {
            return;
        }
        pointerPager.pointerCount = adcount;
        layout.removeAllViews();
        // With zero or one ad, the row is emptied and hidden, but pointerCount still records the
        // count.
        if (adcount <= 1) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // Dots are 6dp square. At a density of 3.0 that is 18px, with a 9px margin on each side,
        // so neighbouring dots sit 18px apart.
        int size = (int) (6 * layout.getResources().getDisplayMetrics().density);
        for (int i = 0; i < adcount; i++) {
            ImageView dot = new ImageView(layout.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setLayoutParams(params);
            dot.setImageResource(R.drawable.ad_pointer_selector);
            dot.setSelected(i == 0);
            layout.addView(dot);
        }
    }
}
