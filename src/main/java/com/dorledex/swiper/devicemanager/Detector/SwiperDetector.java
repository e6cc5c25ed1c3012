package com.dorledex.swiper.devicemanager.Detector;

import android.content.BroadcastReceiver;

import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperPortType;

import detector.DetectorListener;

/**
 * Watches one port (audio jack, Bluetooth, built-in) for a card reader.
 */
public abstract class SwiperDetector extends BroadcastReceiver {
    public abstract SwiperDefine$SwiperPortType getPortType();

    public abstract boolean isConnected();

    public abstract void setListener(DetectorListener listener);

    public abstract void startDetecting();
}
