// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.conn.DeviceConnParams): how to reach a reader.
package com.newland.lakala.mtype.conn;

public interface DeviceConnParams {
}
