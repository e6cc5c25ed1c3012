// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.swiper.SwiperReadModel): which tracks to read.
package com.newland.lakala.mtype.module.common.swiper;

public enum SwiperReadModel {
    READ_FIRST_TRACK, READ_SECOND_TRACK, READ_THIRD_TRACK
}
