// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.swiper.ReadSwiperResult): the magnetic tracks read from a card.
package com.newland.mtype.module.common.swiper;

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
