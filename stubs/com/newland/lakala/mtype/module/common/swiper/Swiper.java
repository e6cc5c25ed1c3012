// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.swiper.Swiper): reads the magnetic tracks.
package com.newland.lakala.mtype.module.common.swiper;

public interface Swiper {
    ReadSwiperResult readTrack(SwiperReadModel[] models, byte[] requiredTracks);

    ReadSwiperResult readTrackWithFactor(SwiperReadModel[] models, byte[] requiredTracks);
}
