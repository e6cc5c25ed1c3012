/*
 * Encodes hex text into raw bytes and decodes a byte field into an Integer read as a hexadecimal
 * number.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.serializer.Serializer;

import java.util.Arrays;

/**
 * 十六进制编解码器：序列化时将十六进制字符串转为byte[]，反序列化时将index起len个字节按十六进制解析为Integer。
 */
public class HexStringSerializer implements Serializer {

    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        // Bytes 0x01 0x2C become the text 012C and then 300; a zero-length field or a value above
        // 0x7FFFFFFF makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(ISOUtils.hexString(Arrays.copyOfRange(data, index, index + len)), 16);
    }

    @Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof String) {
            return ISOUtils.hex2byte(v.toString());
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("StringHexSerializer not support type:")));
        }
    }
}
