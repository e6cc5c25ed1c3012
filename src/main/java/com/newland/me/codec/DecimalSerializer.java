/*
 * Converts money amounts between a text field in cents and a BigDecimal in currency units with two
 * decimal places.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtypex.serializer.Serializer;

import java.math.BigDecimal;

/**
 * @Description: 金额编解码器，以分为单位的字符串与两位小数的BigDecimal互转
 */
public class DecimalSerializer implements Serializer {

    @Override
    public Object deserialize(byte[] data, int index, int len)
            throws Exception {
        byte[] bytes = new byte[len];
        System.arraycopy(data, index, bytes, 0, len);
        // Dividing by 100 always terminates, so no MathContext is needed; for example the text
        // 1234 becomes 12.34.
        return new BigDecimal(new String(bytes)).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    @Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof BigDecimal) {
            // Rounds to cents before scaling: 12.345 becomes 12.35, then 1235.00, and intValue
            // yields the text 1235.
            String value = String.valueOf(((BigDecimal) v).setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).intValue());
            return value.getBytes("GBK");
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("StringSerializer not support type:")));
        }
    }

}
