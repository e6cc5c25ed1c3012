// Stand-in for the Newland ME-series SDK (com.newland.mtypex.audioport.AudioPortV100ConnParams): reach the reader through the audio jack, with the audio driver's listener.
package com.newland.mtypex.audioport;

import com.cswiper.driver.CSwiperController;
import com.newland.mtype.conn.DeviceConnParams;

public class AudioPortV100ConnParams implements DeviceConnParams {
    public final CSwiperController.CSwiperListener listener;

    public AudioPortV100ConnParams(CSwiperController.CSwiperListener listener) {
        this.listener = listener;
    }
}
