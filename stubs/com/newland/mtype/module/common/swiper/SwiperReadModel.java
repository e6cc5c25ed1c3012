// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.swiper.SwiperReadModel): which tracks to read.
package com.newland.mtype.module.common.swiper;

public enum SwiperReadModel {
    READ_FIRST_TRACK, READ_SECOND_TRACK, READ_THIRD_TRACK
}
