/*
 * Converts between Java strings and text fields encoded in GBK, a multi-byte Chinese charset.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtypex.serializer.Serializer;

/**
 * @Description: 字符串编解码器
 */
public class StringSerializer implements Serializer {

    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        byte[] arrb = new byte[len];
        System.arraycopy(data, index, arrb, 0, len);
        // The charset is named on both paths so decoding matches encoding whatever the platform
        // default is; a Chinese character takes two bytes, so len counts bytes, not characters.
        return new String(arrb, "GBK");
    }

    @Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof String) {
            return v.toString().getBytes("GBK");
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("StringSerializer not support type:")));
        }
    }

}
