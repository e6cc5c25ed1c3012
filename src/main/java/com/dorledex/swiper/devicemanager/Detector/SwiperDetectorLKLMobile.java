/*
 * Reports the LKL mobile port type and treats the device as connected only when the build's device
 * name is exactly "laphone". Starting detection and receiving broadcasts do nothing, and the
 * stored listener is not used by this code.
 */
package com.dorledex.swiper.devicemanager.Detector;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperPortType;

import detector.DetectorListener;

public class SwiperDetectorLKLMobile extends SwiperDetector {

    public DetectorListener listener;

    @Override
    public SwiperDefine$SwiperPortType getPortType() {
        return SwiperDefine$SwiperPortType.TYPE_LKLMOBILE;
    }

    @Override
    public boolean isConnected() {
        return Build.DEVICE.equals("laphone");
    }

    @Override
    public void setListener(DetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void startDetecting() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
