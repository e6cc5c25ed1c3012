/*
 * Wraps a two-byte field in a Color object on read and takes the Color's stored bytes on write.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtype.module.common.lcd.Color;
import com.newland.mtypex.serializer.Serializer;

/**
 * @Description: 两字节颜色值编解码器
 */
public class ColorSerializer implements Serializer {

    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        // A color is exactly two bytes, so any other length is an error; the two bytes are then
        // copied so Color is not handed the receive buffer itself.
        if(len != 2){
            throw new IllegalArgumentException("len should be 2");
        }

        byte[] colorV = new byte[2];
        System.arraycopy(data, index, colorV, 0, 2);
        return new Color(colorV);
    }

    @Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof Color) {
            return ((Color)v).getValue();
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("ColorSerializer not support type:")));
        }
    }

}
