// Stand-in for the Newland ME-series SDK (com.newland.mtype.ConnectionCloseEvent): the link to the device closed.
package com.newland.mtype;

import com.newland.mtype.event.DeviceEvent;

public interface ConnectionCloseEvent extends DeviceEvent {
}
