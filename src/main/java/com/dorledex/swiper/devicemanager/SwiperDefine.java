package com.dorledex.swiper.devicemanager;

/**
 * Holder of the reader enums under their nested names (SwiperDefine.SwiperPortType ...).
 */
public final class SwiperDefine {
    private SwiperDefine() {
    }
}
