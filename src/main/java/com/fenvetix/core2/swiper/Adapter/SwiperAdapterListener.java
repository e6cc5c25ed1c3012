/*
 * Events a SwiperAdapter forwards from its controller: plug and unplug, decode start, completion
 * and decode errors, waiting for a device or a swipe, swipe detected, timeout, interruption, no
 * device found, and general errors with a code and message.
 */
package com.fenvetix.core2.swiper.Adapter;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerDecodeResult;

/**
 * Reader events that a SwiperAdapter passes on from its controller.
 */
public interface SwiperAdapterListener {
    void onDevicePlugged();

    void onDeviceUnplugged();

    void onDecodeError(SwiperDefine$SwiperControllerDecodeResult result);

    void onDecodeCompleted(String str, String str2, String str3, int i, int i2, int i3, String str4, String str5,
            String str6, String str7);

    void onError(int code, String message);

    void onDecodingStart();

    void onWaitingForCardSwipe();

    void onTimeout();

    void onInterrupted();

    void onNoDeviceDetected();

    void onWaitingForDevice();

    void onCardSwipeDetected();
}
