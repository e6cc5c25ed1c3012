/*
 * Packs a hex-digit String into bytes with ISOUtils.hex2byte, but unpacks a field as an Integer
 * rather than a String.
 */
package com.newland.lakala.me.cmd.serializer;

import app.util.StringHelper;

import com.newland.lakala.mtype.util.ISOUtils;
import com.newland.lakala.mtypex.serializer.Serializer;

public class HexToIntSerializer implements Serializer {

    @Override
    public byte[] pack(Object obj) throws Exception {
        if(!(obj instanceof String)) {
            throw new IllegalArgumentException(StringHelper.appendObjectClass(obj,StringHelper.newBuilderOf("StringHexSerializer not support type:")));
        }
        return ISOUtils.hex2byte(obj.toString());
    }

    @Override
    public Object unpack(byte[] source, int offset, int len) throws Exception {
        byte[] bytes = new byte[len];
        System.arraycopy(source,offset,bytes,0,len);
        // The bytes are written out as hex text and parsed base 16, so {0x01, 0x2C} reads as 300.
        return Integer.valueOf(ISOUtils.hexString(bytes),16);
    }

}
