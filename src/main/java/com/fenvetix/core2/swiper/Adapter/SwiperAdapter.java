/*
 * Gives every reader model (ESwiperType) one common set of calls, so callers can drive any reader
 * the same way. A caller registers a SwiperAdapterListener to receive events, checks whether a
 * device is present, and reads its device info, KSN and controller state. It then starts, stops or
 * deletes the reader through the same abstract calls.
 */
package com.fenvetix.core2.swiper.Adapter;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerState;
import com.fenvetix.core2.swiper.ESwiperType;
import com.newland.lakala.mtype.module.common.security.GetDeviceInfo;

/**
 * One reader model behind a common set of calls; each subclass wraps one controller.
 */
public abstract class SwiperAdapter {
    public abstract ESwiperType getSwiperType();

    public abstract void setListener(SwiperAdapterListener listener);

    public abstract boolean isDevicePresent();

    public abstract GetDeviceInfo getRealDevice();

    public abstract String getKSN();

    public abstract SwiperDefine$SwiperControllerState getCSwiperState();

    public abstract void startSwiper();

    public abstract void stopSwiper();

    public abstract void deleteSwiper();
}
