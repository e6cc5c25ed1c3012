// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.manage.DeviceManager): device management; resets the reader.
package com.newland.mtype.module.common.manage;

public interface DeviceManager {
    void reset();
}
