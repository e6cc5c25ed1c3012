package com.dorledex.swiper.devicemanager;

/**
 * Reader models the manager tells apart.
 */
public enum ESwiperType {
    QV30E, Q203, Q206
}
