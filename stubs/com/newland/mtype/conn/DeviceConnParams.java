// Stand-in for the Newland ME-series SDK (com.newland.mtype.conn.DeviceConnParams): how to reach a reader.
package com.newland.mtype.conn;

public interface DeviceConnParams {
}
