/*
 * Builds the indicator dots once the curtain-ad page count is known, and stores that count in the
 * pager's currentPage for CurtainPageListener to use on page selection. A count of one or none
 * hides the dots and leaves currentPage unchanged.
 */
package pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.ui.component.AdForPointerViewPager;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.component.AdForPointerScreenViewPager;

/**
 * 幕帘广告页数确定后生成指示点：少于两页时隐藏，否则每页一个点，第一个选中
 */
public class DateSuccessListener implements AdForPointerViewPager.DateSuccessListener {
    public final AdForPointerScreenViewPager pointerPager;

    public DateSuccessListener(AdForPointerScreenViewPager pointerPager) {
        this.pointerPager = pointerPager;
    }

    @Override
    public void onDateSuccess(int adcount) {
        LinearLayout pointerLayout = pointerPager.pointerLayout;
        if (pointerLayout == null) {
            return;
        }
        if (adcount <= 1) {
            pointerLayout.setVisibility(View.GONE);
            return;
        }
        pointerLayout.setVisibility(View.VISIBLE);
        // Clears earlier dots so that a repeated report does not add a second set.
        pointerLayout.removeAllViews();
        pointerPager.currentPage = adcount;
        // Dot size and side margins come from dimension resources, truncated to whole pixels.
        int size = (int) pointerLayout.getResources().getDimension(R.dimen.x4);
        int margin = (int) pointerLayout.getResources().getDimension(R.dimen.x3);
        for (int i = 0; i < adcount; i++) {
            ImageView dot = new ImageView(pointerLayout.getContext());
            dot.setImageResource(R.drawable.select_ad_pointer);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            // Only the first dot starts selected, matching the first page shown.
            dot.setSelected(i == 0);
            pointerLayout.addView(dot, params);
        }
    }
}
