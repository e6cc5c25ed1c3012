/*
 * Maps a Java Boolean to a single flag byte and back.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtypex.serializer.Serializer;

/**
 * @Description: 布尔值编解码器
 */
public class BooleanSerializer implements Serializer {

    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        // Only the exact byte 0x01 reads as true; 0x00, 0xFF or any other value reads as false,
        // and len is not checked.
        if (data[index] == 0x01) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof Boolean) {
            // A new array starts zeroed, so false needs no assignment and is sent as 0x00.
            byte[] b = new byte[1];
            if ((Boolean) v) {
                b[0] = 0x01;
            }
            return b;
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("BooleanSerializer not support type:")));
        }
    }

}
