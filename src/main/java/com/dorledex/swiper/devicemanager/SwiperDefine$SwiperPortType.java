/*
 * Lists the port kinds a swiper can connect through, carrying no extra data.
 */
package com.dorledex.swiper.devicemanager;

/**
 * port type list
 */
public enum SwiperDefine$SwiperPortType {
    TYPE_AUDIO, TYPE_WIFI, TYPE_BLUETOOTH,TYPE_LKLMOBILE
}
