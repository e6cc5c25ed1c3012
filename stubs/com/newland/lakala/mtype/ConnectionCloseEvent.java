// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.ConnectionCloseEvent): the link to the device closed.
package com.newland.lakala.mtype;

import com.newland.lakala.mtype.event.DeviceEvent;

public interface ConnectionCloseEvent extends DeviceEvent {
}
