/*
 * Converts Strings to and from GBK bytes, using the same charset in both directions so text
 * round-trips.
 */
package com.newland.lakala.me.cmd.serializer;

import app.util.StringHelper;

import com.newland.lakala.mtypex.serializer.Serializer;

/**
 * 字符串打包、转换器，传输的字符串为“GBK”字符串
 */
public class StringSerializer implements Serializer {

    @Override
    public byte[] pack(Object obj) throws Exception {
        if(!(obj instanceof String)) {
            throw new IllegalArgumentException(StringHelper.appendObjectClass(obj,StringHelper.newBuilderOf("StringSerializer not support type:")));
        }
        return obj.toString().getBytes("GBK");
    }

    @Override
    public Object unpack(byte[] source, int offset, int len) throws Exception {
        //解包方法，截取出字节，并转码为相应的对象返回
        byte[] bytes = new byte[len];
        System.arraycopy(source,offset,bytes,0,len);
        // len counts bytes, not characters: in GBK a Chinese character takes two bytes, so 4 bytes
        // may decode to 2 characters.
        return new String(bytes, "GBK");
    }

}
