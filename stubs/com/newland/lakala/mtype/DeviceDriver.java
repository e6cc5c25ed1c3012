// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.DeviceDriver): connects to a reader.
package com.newland.lakala.mtype;

import android.content.Context;

import com.newland.lakala.mtype.conn.DeviceConnParams;
import com.newland.lakala.mtype.event.DeviceEventListener;

public interface DeviceDriver {
    Device connect(Context context, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener);
}
