/*
 * Converts amounts between BigDecimal and GBK decimal text of whole cents for command fields.
 */
package com.newland.lakala.me.cmd.serializer;

import app.util.StringHelper;

import com.newland.lakala.mtypex.serializer.Serializer;

import java.math.BigDecimal;

/**
 * 金额打包、转换器，传输的金额都是整数，类型为、单位都为分
 */
public class AmountSerializer implements Serializer {

    @Override
    public byte[] pack(Object obj) throws Exception {
        if(!(obj instanceof BigDecimal)) {
            throw new IllegalArgumentException(StringHelper.appendObjectClass(obj,StringHelper.newBuilderOf("StringSerializer not support type:")));
        }
        // Rounds to two places HALF_UP before scaling, so 12.345 becomes 12.35, then 1235.00, then
        // int 1235, sent as the bytes of "1235".
        return String.valueOf(((BigDecimal) obj).setScale(2, BigDecimal.ROUND_HALF_UP)
                .multiply(new BigDecimal(100)).intValue()).getBytes("GBK");
    }

    @Override
    public Object unpack(byte[] source,int offset,int len) throws Exception {
        //解包方法，截取出字节，并转码为相应的对象返回
        byte[] bytes = new byte[len];
        System.arraycopy(source,offset,bytes,0,len);
        // Reverses pack: "1235" parses to 1235, and dividing by 100 gives 12.35.
        return new BigDecimal(new String(bytes)).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

}
