// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.swiper.Swiper): reads the magnetic tracks.
package com.newland.mtype.module.common.swiper;

public interface Swiper {
    ReadSwiperResult readTrack(SwiperReadModel[] models, byte[] requiredTracks);

    ReadSwiperResult readTrackWithFactor(SwiperReadModel[] models, byte[] requiredTracks);
}
