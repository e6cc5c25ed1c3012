// Stand-in for the Newland ME-series SDK (com.newland.mtype.DeviceDriver): connects to a reader.
package com.newland.mtype;

import android.content.Context;

import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;

public interface DeviceDriver {
    Device connect(Context context, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener);
}
