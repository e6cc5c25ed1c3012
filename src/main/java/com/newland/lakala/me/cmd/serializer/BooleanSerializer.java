/*
 * Encodes a Boolean as a single byte, 0x01 for true and 0x00 for false.
 */
package com.newland.lakala.me.cmd.serializer;

import app.util.StringHelper;

import com.newland.lakala.mtypex.serializer.Serializer;

public class BooleanSerializer implements Serializer {

    @Override
    public byte[] pack(Object obj) throws Exception {
        if(!(obj instanceof Boolean)) {
            throw new IllegalArgumentException(StringHelper.appendObjectClass(obj,StringHelper.newBuilderOf("BooleanSerializer not support type:")));
        }
        Boolean b = ((Boolean) obj);
        byte[] bytes = {0x00};
        if(b) {
            bytes[0] = 0x01;
        }
        return bytes;
    }

    @Override
    public Object unpack(byte[] source, int offset, int len) throws Exception {
        // Reads only the byte at offset and ignores len; any value other than 0x01 decodes as
        // false.
        return (source[offset] == 0x01);
    }

}
