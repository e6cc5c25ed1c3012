// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.lcd.Color): a two-byte colour value.
package com.newland.mtype.module.common.lcd;

public class Color {
    private final byte[] value;

    public Color(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }
}
