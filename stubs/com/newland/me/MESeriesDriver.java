// Stand-in for the Newland ME-series SDK (com.newland.me.MESeriesDriver): connects to the StandInReader when the run gives a card
// (system property swiper.card / swiper.card.file); otherwise no ME-series reader is attached and every connect fails as off line.
package com.newland.me;

import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;

public class MESeriesDriver implements DeviceDriver {
    @Override
    public Device connect(Context context, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) {
        StandInReader reader = StandInReader.fromRunInput();
        if (reader != null) {
            return reader;
        }
        throw new DeviceOutofLineException("no ME-series reader attached");
    }
}
