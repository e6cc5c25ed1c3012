/*
 * Passes raw byte arrays through unchanged: pack returns the caller's array itself, and unpack
 * copies the field out.
 */
package com.newland.lakala.me.cmd.serializer;

import app.util.StringHelper;

import com.newland.lakala.mtypex.serializer.Serializer;

public class ByteArrSerializer implements Serializer {

    @Override
    public byte[] pack(Object obj) throws Exception {
        if(!(obj instanceof byte[])) {
            throw new IllegalArgumentException(StringHelper.appendObjectClass(obj,StringHelper.newBuilderOf("ByteArrSerializer not support type:")));
        }
        return (byte[])obj;
    }

    @Override
    public Object unpack(byte[] source, int offset, int len) throws Exception {
        // Copying len bytes gives the result its own array, so later changes to source do not
        // affect it.
        byte[] result = new byte[len];
        System.arraycopy(source, offset, result, 0, len);
        return result;
    }

}
