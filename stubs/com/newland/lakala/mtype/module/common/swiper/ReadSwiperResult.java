// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.swiper.ReadSwiperResult): the magnetic tracks read from a card.
package com.newland.lakala.mtype.module.common.swiper;

public interface ReadSwiperResult {
    SwipRespCode getResultCode();

    String getPan();

    String getServiceCode();

    String getExpiryDate();

    String getValidateDate();

    byte[] getKsn();

    byte[] getRandom();

    byte[] getFirstTrackData();

    byte[] getSecondThirdTrackData();

    int getFistTrackLen();

    int getSecondTrackLen();

    int getThirdTrackLen();
}
