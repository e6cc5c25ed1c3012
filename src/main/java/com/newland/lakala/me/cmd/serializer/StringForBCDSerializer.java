/*
 * Converts digit strings to and from BCD bytes with ISOUtils, two digits per byte.
 */
package com.newland.lakala.me.cmd.serializer;

import app.util.StringHelper;

import com.newland.lakala.mtype.util.ISOUtils;
import com.newland.lakala.mtypex.serializer.Serializer;

/**
 * 字符串打包、转换器，传输的字符串为BCD编码
 */
public class StringForBCDSerializer implements Serializer {

    @Override
    public byte[] pack(Object obj) throws Exception {
        if(!(obj instanceof String)) {
            throw new IllegalArgumentException(StringHelper.appendObjectClass(obj,StringHelper.newBuilderOf("StringSerializer not support type:")));
        }
        return ISOUtils.str2bcd(obj.toString(),true);
    }

    @Override
    public Object unpack(byte[] source, int offset, int len) throws Exception {
        byte[] bytes = new byte[len];
        System.arraycopy(source,offset,bytes,0,len);
        // Each byte holds two digits, so len bytes decode to len*2 digits, for example 3 bytes
        // give 6; the true flag matches the one pack passes.
        return ISOUtils.bcd2str(bytes,0,len*2, true);
    }

}
