// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.event.DeviceEventListener): receives reader events, on getUIHandler() when it gives one.
package com.newland.lakala.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T extends DeviceEvent> {
    void onEvent(T event, Handler handler);

    Handler getUIHandler();
}
