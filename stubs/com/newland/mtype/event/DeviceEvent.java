// Stand-in for the Newland ME-series SDK (com.newland.mtype.event.DeviceEvent): an event from the reader.
package com.newland.mtype.event;

public interface DeviceEvent {
}
