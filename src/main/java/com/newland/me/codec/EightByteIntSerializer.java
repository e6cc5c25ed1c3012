/*
 * Configures IntegerSerializer for eight-byte fields by setting its length in the constructor.
 */
package com.newland.me.codec;

/**
 *八字节整型编解码器
 */
public class EightByteIntSerializer extends IntegerSerializer {
    public EightByteIntSerializer() {
        this.setLength(8);
    }
}
