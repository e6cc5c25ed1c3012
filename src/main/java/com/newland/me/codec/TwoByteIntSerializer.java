/*
 * Configures IntegerSerializer for two-byte fields by setting its length in the constructor.
 */
package com.newland.me.codec;

/**
 *两字节整型编解码器
 */
public class TwoByteIntSerializer extends IntegerSerializer {
    public TwoByteIntSerializer() {
        this.setLength(2);
    }
}
