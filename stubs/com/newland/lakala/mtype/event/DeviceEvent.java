// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.event.DeviceEvent): an event from the reader.
package com.newland.lakala.mtype.event;

public interface DeviceEvent {
}
