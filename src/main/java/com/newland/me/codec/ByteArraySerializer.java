/*
 * Passes raw byte fields through unchanged, copying on read but not on write.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtypex.serializer.Serializer;

/**
 * @Description: Byte数组序列化器
 */
public class ByteArraySerializer implements Serializer {

    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        // Copying gives the caller an array independent of the receive buffer, so later reuse of
        // that buffer does not alter the value.
        byte[] value = new byte[len];
        System.arraycopy(data, index, value, 0, len);
        return value;
    }

    @Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof byte[]) {
            return (byte[]) v;
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("ByteArrSerializer not support type:")));
        }
    }

}
