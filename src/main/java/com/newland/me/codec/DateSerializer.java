/*
 * Converts a Date to and from a 14-character yyyyMMddHHmmss text field.
 */
package com.newland.me.codec;

import app.util.StringHelper;

import com.newland.mtypex.serializer.Serializer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 *Date类型编解码器
 */
public class DateSerializer implements Serializer {

	@Override
	public Object deserialize(byte[] data, int index, int len) throws Exception {
		// Fourteen is the length of the yyyyMMddHHmmss pattern: four year digits plus five
		// two-digit parts.
		if(len != 14){
			throw new IllegalArgumentException("len should be 14");
		}
		byte[] arrb = new byte[len];
	    System.arraycopy(data, index, arrb, 0, len);
		// Bytes are decoded with the platform default charset and parsed in the default time zone;
		// text that does not match the pattern throws ParseException.
		return new SimpleDateFormat("yyyyMMddHHmmss").parse(new String(arrb));
	}

	@Override
    public byte[] serialize(Object v) throws Exception {
        if (v instanceof Date) {
        	Date date = (Date)v;
        	return new SimpleDateFormat("yyyyMMddHHmmss").format(date).getBytes();
        } else {
            throw new IllegalArgumentException(
                    StringHelper.appendObjectClass(v, StringHelper.newBuilderOf("DateSerializer not support type:")));
        }
    }

}
