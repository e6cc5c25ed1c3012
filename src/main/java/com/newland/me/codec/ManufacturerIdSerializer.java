/*
 * Decodes a two-byte manufacturer code into a ManufacturerId constant by comparing the field with
 * four fixed code arrays.
 */
package com.newland.me.codec;

import com.newland.mtype.module.common.manage.ManufacturerId;
import com.newland.mtypex.serializer.Serializer;

import java.util.Arrays;

/**
 * 厂商编号编解码器
 */
public class ManufacturerIdSerializer implements Serializer {

    private static final byte[] code0001 = new byte[]{0x00, 0x01};
    private static final byte[] code0002 = new byte[]{0x00, 0x02};

    private static final byte[] code0003 = new byte[]{0x00, 0x03};

    private static final byte[] code0008 = new byte[]{0x00, 0x08};

    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        // Arrays.equals also compares lengths, so a field that is not exactly two bytes never
        // matches and falls through to UNKNOWN.
        data = Arrays.copyOfRange(data, index, index + len);
        if (Arrays.equals(code0001, data)) {
            return ManufacturerId.NEWLAND;
        } else if (Arrays.equals(code0002, data)) {
            return ManufacturerId.LIMAVADY;
        } else if (Arrays.equals(code0003, data)) {
            return ManufacturerId.CENTERM;
        } else if (Arrays.equals(code0008, data)) {
            return ManufacturerId.TAISOL;
        } else {
            // Any unlisted code, such as 00 04, yields UNKNOWN rather than an exception, so
            // unrecognised manufacturers still decode without failing.
            return ManufacturerId.UNKNOWN;
        }
    }

    @Override
    public byte[] serialize(Object v) throws Exception {

        return null;
    }

}
