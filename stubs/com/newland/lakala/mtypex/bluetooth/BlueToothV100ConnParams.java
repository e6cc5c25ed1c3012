// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtypex.bluetooth.BlueToothV100ConnParams): reach the reader by Bluetooth RFCOMM at an address.
package com.newland.lakala.mtypex.bluetooth;

import com.newland.lakala.mtype.conn.DeviceConnParams;

import java.util.UUID;

public class BlueToothV100ConnParams implements DeviceConnParams {
    public final String address;
    public final UUID serviceUuid;
    public boolean usingInsecure;

    public BlueToothV100ConnParams(String address, UUID serviceUuid) {
        this.address = address;
        this.serviceUuid = serviceUuid;
    }

    public void setUsingInsecure(boolean usingInsecure) {
        this.usingInsecure = usingInsecure;
    }
}
