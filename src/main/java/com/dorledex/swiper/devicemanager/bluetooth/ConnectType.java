/*
 * Identifies whether a swiper is reached over Bluetooth or over audio.
 */
package com.dorledex.swiper.devicemanager.bluetooth;

/**
 * 连接类型
 */
public enum ConnectType {
    /**
     * 通过蓝牙接口连接
     */
    BLUETOOTH,
    /**
     * 通过音频接口连接
     */
    AUDIO;


    ConnectType() {
    }
}
