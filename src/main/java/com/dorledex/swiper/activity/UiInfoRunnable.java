/*
 * Runnable posted to the UI thread that passes one SwiperInfo to the activity's onSwiperInfoReady.
 */
package com.dorledex.swiper.activity;

import com.dorledex.swiper.devicemanager.SwiperInfo;

public class UiInfoRunnable implements Runnable {

	public final BasePaymentActivity activity;
	public final SwiperInfo info;

	public UiInfoRunnable(BasePaymentActivity activity, SwiperInfo info) {
		super();
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		activity.onSwiperInfoReady(info);
	}

}
