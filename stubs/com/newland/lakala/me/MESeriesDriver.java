// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.me.MESeriesDriver): no ME-series reader is attached, so every connect fails as off line.
package com.newland.lakala.me;

import android.content.Context;

import com.newland.lakala.mtype.ConnectionCloseEvent;
import com.newland.lakala.mtype.Device;
import com.newland.lakala.mtype.DeviceDriver;
import com.newland.lakala.mtype.DeviceOutofLineException;
import com.newland.lakala.mtype.conn.DeviceConnParams;
import com.newland.lakala.mtype.event.DeviceEventListener;

public class MESeriesDriver implements DeviceDriver {
    @Override
    public Device connect(Context context, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) {
        throw new DeviceOutofLineException("no ME-series reader attached");
    }
}
