// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.manage.DeviceManager): device management; resets the reader.
package com.newland.lakala.mtype.module.common.manage;

public interface DeviceManager {
    void reset();
}
