/*
 * Converts between BCD-packed bytes and digit strings, implementing the shared Serializer
 * interface through ISOUtils.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.serializer.Serializer;

/**
 * BCD编码字符串编解码器
 */
public class BcdStringSerializer implements Serializer {

    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        // The field is copied out first. len*2 is the digit count because each BCD byte packs two
        // decimal digits, so 3 bytes yield 6 digits.
        byte[] bytes = new byte[len];
        System.arraycopy(data, index, bytes, 0, len);
        return ISOUtils.bcd2str(bytes,0,len*2,true);
    }

    @Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof String) {
            return ISOUtils.str2bcd(v.toString(),true);
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("StringSerializer not support type:")));
        }
    }

}
