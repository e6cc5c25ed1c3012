/*
 * Packs an Integer into a fixed-width byte field whose width is held in the mutable length field,
 * defaulting to one byte; subclasses set the width in their constructors.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.serializer.Serializer;

/**
 *Integer类型编解码器，默认长度1字节
 */
public class IntegerSerializer implements Serializer {
	private int length = 1;
	public int getLength() {
		return length;
	}
	@Override
	public Object deserialize(byte[] data, int index, int len) throws Exception {
		// The requested length must equal the configured width, so a two-byte serializer given a
		// one-byte field throws instead of reading a short value.
		if(len != length){
			throw new IllegalArgumentException(StringHelper.newBuilderOf("len should be ").append(length).toString());
		}
		byte[] bs = new byte[length];
	    System.arraycopy(data, index, bs, 0, length);
		return ISOUtils.unPackIntFromBytes(bs,0,len,true);
	}
	public void setLength(int length) {
		this.length = length;
	}

	@Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof Integer) {
        	return ISOUtils.packIntToBytes((Integer)v,this.length,true);
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("IntegerSerializer not support type:")));
        }
    }

}
