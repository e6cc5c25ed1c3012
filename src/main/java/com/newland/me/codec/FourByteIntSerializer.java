/*
 * Configures IntegerSerializer for four-byte fields by setting its length in the constructor.
 */
package com.newland.me.codec;

/**
 *四字节整型编解码器
 */
public class FourByteIntSerializer extends IntegerSerializer {
    public FourByteIntSerializer() {
        this.setLength(4);
    }
}
