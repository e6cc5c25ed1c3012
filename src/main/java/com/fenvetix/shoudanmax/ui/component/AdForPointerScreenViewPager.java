/*
 * A RelativeLayout that holds an inner ad screen pager and a pointer row. It also keeps a current
 * page that starts at 1 and a banner background colour. Curtain listeners are forwarded to the
 * inner pager.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AdForPointerScreenViewPager extends RelativeLayout {

    /**
     * Neither constructor assigns this, so it must be set before setOnCurtainInterface is called.
     */
    public AdForIntenetScreenViewPager screenPager;
    public static final int DEFAULT_VALUE = 0;
    public int currentPage = 1;

    public LinearLayout pointerLayout;

    /**
     * 0 as an ARGB colour int is fully transparent.
     */
    public int backgroundColor = DEFAULT_VALUE;

    public AdForPointerScreenViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundColorBanner(int backgroundColor) {
        // Only stores the value; nothing here applies it to a view.
        this.backgroundColor = backgroundColor;
    }

    public void setOnCurtainInterface(AdForIntenetScreenViewPager.CurtainListener listener){
        // Passes the listener on, and with it the inner pager's rule that null is ignored.
        this.screenPager.setOnCurtainInterface(listener);
    }



    public AdForPointerScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
