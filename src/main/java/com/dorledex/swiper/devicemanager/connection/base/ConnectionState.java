package com.dorledex.swiper.devicemanager.connection.base;

/**
 * Stages of recognising a swiper; failure and success are each split by audio and Bluetooth
 * channel.
 */
public enum ConnectionState {
    // 开启蓝牙
    OPENING_BLUETOOTH,
    // 开始进行识别
    SIGN_UP_START,
    // 正在识别中
    SEARCHING,
    // 结束识别
    FINISH_SEARCHING,
    // 识别失败-音频
    SIGN_UP_FAILED_AUDIO,
    // 识别失败-蓝牙
    SIGN_UP_FAILED_BLUETOOTH,
    // 识别成功-音频
    SIGN_UP_SUCCESS_AUDIO,
    // 识别成功-蓝牙
    SIGN_UP_SUCCESS_BLUETOOTH,
    // 关闭蓝牙的情况下，没有可用的音频设备
    NONE_AVAILABLE_AUDIO_DEVICE_WITH_BLUETOOTH_CLOSED,
    // 正在线上验证中
    ONLINE_VALIDATING
}
