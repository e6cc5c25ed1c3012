package com.dorledex.swiper.devicemanager;

/**
 * Steps of one card-reader session, as the payment screens show them.
 */
public enum SwiperProcessState {
    SEARCHING, DEVICE_PLUGGED, DEVICE_UNPLUGGED, ONLINE_VALIDATING, SIGN_UP_SUCCESS, SIGN_UP_FAILED, NEW_DEVICE, BINDING,
    WAITING_FOR_CARD_SWIPE, SWIPE_END, SWIPE_TIMEOUT, WAITING_FOR_PIN_INPUT, PIN_INPUT_COMPLETE, PIN_INPUT_TIMEOUT,
    RND_ERROR, ON_FALL_BACK, QPBOC_DENIED, EMV_FINISH
}
