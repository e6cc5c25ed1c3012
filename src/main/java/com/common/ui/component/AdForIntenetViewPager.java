/*
 * Replaces the banner's ads with a new list, sorts them by getIdx in ascending order, and builds a
 * new AdBannerAdapter over them. The new adapter keeps the curtain listener from the old one. It
 * then makes the pager visible, restarts auto-scroll with the interval from AdDownloadManager, and
 * 80 ms later reports the ad count to the date-success listener. The adapter field must be set
 * before loadAds gets a non-empty list or setOnCurtainInterface is called, because both use it
 * directly.
 */
package com.common.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.protocol.SdkUtils;
import app.ui.adapter2.AdBannerAdapter;

import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.CommonAdverBean;

import java.util.List;

public class AdForIntenetViewPager extends AdViewPager {

	public AdForIntenetViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAds(List<CommonAdverBean> date, AdDownloadManager.adType type) {
		SdkUtils.logTracePair("getAdDate", type.getValue());
		// A null or empty list returns here, so the previous ads, adapter and scrolling stay as
		// they were.
		if (date == null || date.size() == 0) return;

		ads.clear();
		ads.addAll(date);

        int i, j, count, idx1, idx2;
        CommonAdverBean wt;

        count = ads.size();

        List<CommonAdverBean> p = ads;

        // Bubble sort by getIdx. Items swap only on strictly greater, so equal indexes keep their
        // order. Example: idx 3,1,2 becomes 1,2,3 after the first pass.
        for (i = 0; i < count; i++) {
            for (j = 1; j < (count - i); j++) {
                idx1 = (j - 1);
                idx2 = j;
                if (p.get(idx1).getIdx() > p.get(idx2).getIdx()) {
                    wt = p.get(idx2);
                    p.set(idx2, p.get(idx1));
                    p.set(idx1, wt);
                }
            }
        }

		if (ads != null && ads.size() != 0 && firstLoad) {
			firstLoad = false;
		}

		// Any listener set through setOnCurtainInterface is copied from the old adapter, so it
		// survives the replacement.
		adapter.imageViews.clear();
		AdBannerAdapter oldAdapter = adapter;
		adapter = new AdBannerAdapter(getContext(), ads, type);
		adapter.pageListener = oldAdapter.pageListener;
		setAdapter(adapter);
		if (ads.size() == 0) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
		startAutoScroll(AdDownloadManager.getInstance().getInterval());

		SdkUtils.logTracePair("AaddOnPageChangeListener", "onSuccess:");
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				// ads.size() is read when the delayed task runs, not when it is posted.
				if (onDateSuccessListener != null) {
					SdkUtils.logTracePair("AaddOnPageChangeListener","onDateSuccess!=null:");
					onDateSuccessListener.onDateSuccess(ads.size());
				}
			}
		}, 80);

	}


	public AdBannerAdapter adapter;

	/**
	 * Stays true until the first non-empty loadAds. AdForPointerViewPager.restart returns early
	 * while it is true.
	 */
	public boolean firstLoad = true;

	/**
	 * The listener is stored on the adapter present now, and a later loadAds, which builds a new
	 * adapter, carries it over. A null listener leaves the existing one.
	 */
	public void setOnCurtainInterface(CurtainListener curtainInterface) {
		if (curtainInterface != null) {
			adapter.pageListener = curtainInterface;
		}
	}
	public interface CurtainListener {
		void onCurtainChanged(boolean isClose);
	}

	public AdForPointerViewPager.DateSuccessListener onDateSuccessListener;
	public void setOnDateSuccess(AdForPointerViewPager.DateSuccessListener onDateSuccess) {
		onDateSuccessListener = onDateSuccess;
	}


}
