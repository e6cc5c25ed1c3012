/*
 * Converts a Color to and from its two-byte field value, using the bytes that Color.getValue
 * returns when packing.
 */
package com.newland.lakala.me.cmd.serializer;

import app.util.StringHelper;

import com.newland.lakala.mtype.module.common.lcd.Color;
import com.newland.lakala.mtypex.serializer.Serializer;

public class ColorSerializer implements Serializer {

    @Override
    public byte[] pack(Object obj) throws Exception {
        if(!(obj instanceof Color)) {
            throw new IllegalArgumentException(StringHelper.appendObjectClass(obj,StringHelper.newBuilderOf("ColorSerializer not support type:")));
        }
        return ((Color)obj).getValue();
    }

    @Override
    public Object unpack(byte[] source, int offset, int len) throws Exception {
        // Requires exactly two bytes, which are copied into a fresh array so the Color is built
        // from its own array rather than the source buffer.
        if(len != 2) {
            throw new IllegalArgumentException("len should be 2");
        }
        byte[] colorValue = new byte[2];
        System.arraycopy(source,offset,colorValue,0,2);
        return new Color(colorValue);
    }

}
