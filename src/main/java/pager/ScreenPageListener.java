/*
 * Gives the curtain-ad pager the page-change handling of AdPageChangeListener unchanged, adding
 * only the pager type.
 */
package pager;

import com.fenvetix.shoudanmax.ui.component.AdForIntenetScreenViewPager;

import listener.AdPageChangeListener;

/**
 * 幕帘广告翻页：同广告轮播，停下时重新计时自动翻页
 */
public class ScreenPageListener extends AdPageChangeListener {
    public ScreenPageListener(AdForIntenetScreenViewPager pager) {
        super(pager);
    }
}
