/*
 * Binds DeviceState to EnumCodec with a byte-code table that has no rows.
 */
package com.newland.me.codec;

import com.newland.mtype.DeviceState;

/**
 * 设备状态到字节编码的转换
 */
public class DeviceStateCodec extends EnumCodec {

    public DeviceStateCodec() {
        super(DeviceState.class, new byte[][] {
        });
    }

}
