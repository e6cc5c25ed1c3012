/*
 * Names the controller's four states, numbered 1 to 4 from idle through decoding.
 */
package com.dorledex.swiper.devicemanager;

/**
 * controller state
 */
public enum SwiperDefine$SwiperControllerState {
    STATE_IDLE(1), STATE_WAITING_FOR_DEVICE(2), STATE_RECORDING(3), STATE_DECODING(4);

    SwiperDefine$SwiperControllerState(int code) {}
}
