/*
 * Decodes a two-byte product code into a ProductID constant: 00 01 and 00 02 each map to one
 * constant.
 */
package com.newland.me.codec;

import com.newland.mtype.module.common.manage.ProductID;
import com.newland.mtypex.serializer.Serializer;

import java.util.Arrays;

/**
 * 产品编号编解码器
 */
public class ProductIdSerializer implements Serializer {

    private static final byte[] code0001 = new byte[]{0x00, 0x01};
    private static final byte[] code0002 = new byte[]{0x00, 0x02};


    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        // Only the sliced field is compared, and a length other than two or any other code yields
        // UNKNOWN rather than an exception.
        data = Arrays.copyOfRange(data, index, index + len);
        if (Arrays.equals(code0001, data)) {
            return ProductID.LKL_SKB;
        } else if (Arrays.equals(code0002, data)) {
            return ProductID.LKL_FH;
        } else {
            return ProductID.UNKNOWN;
        }
    }

    @Override
    public byte[] serialize(Object v) throws Exception {

        return null;
    }

}
