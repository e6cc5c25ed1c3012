/*
 * When run, reports the curtain-ad count to the pager's DateSuccessListener, so the indicator dots
 * are built from the current size of adverts. Without a listener it does nothing.
 */
package pager;

import com.fenvetix.shoudanmax.ui.component.AdForIntenetScreenViewPager;

/**
 * 幕帘广告装好后报告页数，指示点据此生成
 */
public class ScrollStartTask implements Runnable {
    public final AdForIntenetScreenViewPager pager;

    public ScrollStartTask(AdForIntenetScreenViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.dateSuccessListener != null) {
            pager.dateSuccessListener.onDateSuccess(pager.adverts.size());
        }
    }
}
