/*
 * Encodes a single Byte as a one-byte field and decodes it back, autoboxed, as a Byte.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtypex.serializer.Serializer;

/**
 * @Description: 1个字节的编解码器
 */
public class ByteSerializer implements Serializer {

    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        // Any other length is rejected rather than silently reading only the first byte, so a
        // mismatched field definition fails at once.
        if(len != 1){
            throw new IllegalArgumentException("len should be 1");
        }
        return data[index];
    }

    @Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof Byte) {
            byte ret = (Byte) v;
            return new byte[] { ret };
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("ByteSerializer not support type:")));
        }
    }

}
