/*
 * Packs a Byte as a one-byte array and unpacks a single byte back into a Byte.
 */
package com.newland.lakala.me.cmd.serializer;

import app.util.StringHelper;

import com.newland.lakala.mtypex.serializer.Serializer;

public class ByteSerializer implements Serializer {

    @Override
    public byte[] pack(Object obj) throws Exception {
        if(!(obj instanceof Byte)) {
            throw new IllegalArgumentException(StringHelper.appendObjectClass(obj,StringHelper.newBuilderOf("ByteSerializer not support type:")));
        }
        byte[] source = new byte[1];
        source[0] = (Byte)obj;
        return source;
    }

    @Override
    public Object unpack(byte[] source, int offset, int len) throws Exception {
        // A field of any other length is rejected instead of silently reading its first byte.
        if(len != 1) {
            throw new IllegalArgumentException("len should be 1");
        }
        return source[offset];
    }

}
