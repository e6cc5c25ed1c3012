/*
 * Lists the ways decoding swiped card data can fail, each constant given a numeric code from 1 to
 * 4.
 */
package com.dorledex.swiper.devicemanager;

/**
 * Swipe data decode result
 */
public enum SwiperDefine$SwiperControllerDecodeResult {
    DECODE_SWIPE_FAIL(1),
    DECODE_CRC_ERROR(2),
    DECODE_COMM_ERROR(3),
    DECODE_UNKNOWN_ERROR(4);

    SwiperDefine$SwiperControllerDecodeResult(int code) {}
}
