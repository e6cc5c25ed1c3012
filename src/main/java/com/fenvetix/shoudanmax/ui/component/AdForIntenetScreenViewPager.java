/*
 * Extends the ad screen pager with a curtain adapter and a shown flag. It also holds a
 * date-success listener. Setting the curtain listener writes straight into the adapter's click
 * listener field.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.adapter.AdPagerAdapter;

import com.common.ui.component.AdForPointerViewPager;

public class AdForIntenetScreenViewPager extends AdScreenViewPager{
    public AdForIntenetScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts as true.
     */
    public boolean curtainShown = true;
    public AdPagerAdapter curtain;

    public void setOnCurtainInterface(CurtainListener listener) {
        if (listener != null) {
            // The curtain adapter must be assigned before this call, or it throws a
            // NullPointerException. A null listener is ignored, so any previous listener stays.
            curtain.clickListener = listener;
        }
    }

    /**
     * 广告点击事件回调
     */
    public interface CurtainListener {

        void onClick(View view);
        /**
         * Reports whether the curtain is now shown.
         */
        void onCurtainToggled(boolean shown); //幕帘显示与否回调
    }

    public AdForPointerViewPager.DateSuccessListener dateSuccessListener;
    public void setOnDateSuccess(AdForPointerViewPager.DateSuccessListener dateSuccessListener) {
        // Replaces any earlier listener. Null is accepted.
        this.dateSuccessListener = dateSuccessListener;
    }


}
