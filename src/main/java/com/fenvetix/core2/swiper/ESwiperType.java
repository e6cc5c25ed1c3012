package com.fenvetix.core2.swiper;

/**
 * Reader model behind a SwiperAdapter: Q203 is the cswiper3 magstripe reader, Q206 the cswiper5 audio reader.
 */
public enum ESwiperType {
    Q203, Q206
}
