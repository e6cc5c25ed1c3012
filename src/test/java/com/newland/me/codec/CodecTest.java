/*
 * Checks the device codec's field serializers, each of which turns a value into bytes and back.
 * deserialize reads a given number of bytes from an offset inside a larger array, which is why the
 * inputs carry extra bytes around the field.
 */
package com.newland.me.codec;

import static org.junit.Assert.*;

import com.newland.mtype.module.common.lcd.Color;
import com.newland.mtype.module.common.manage.ManufacturerId;
import com.newland.mtype.module.common.manage.ProductID;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

public class CodecTest {
    @Test
    public void amountsTravelAsFenDigits() throws Exception {
        DecimalSerializer d = new DecimalSerializer();
        // 12.345 is rounded up to 12.35 and sent as the fen digits 1235 in GBK; reading divides by
        // 100, keeping two decimals.
        assertArrayEquals("1235".getBytes("GBK"), d.serialize(new BigDecimal("12.345")));
        assertEquals(new BigDecimal("12.35"), d.deserialize("xx1235".getBytes(), 2, 4));
        try {
            // Anything other than a BigDecimal is refused with an IllegalArgumentException naming
            // its class.
            d.serialize("12");
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("java.lang.String"));
        }
    }

    @Test
    public void bcdIntAndHexFields() throws Exception {
        BcdStringSerializer bcd = new BcdStringSerializer();
        // An odd digit count gets a leading zero nibble: 12345 becomes 01 23 45.
        assertArrayEquals(new byte[] {0x01, 0x23, 0x45}, bcd.serialize("12345"));
        assertEquals("622588", bcd.deserialize(new byte[] {0x11, 0x62, 0x25, (byte) 0x88}, 1, 3));
        FourByteIntSerializer four = new FourByteIntSerializer();
        // Integers are big-endian: 0x010203 fills four bytes as 00 01 02 03.
        assertArrayEquals(new byte[] {0, 1, 0x02, 0x03}, four.serialize(0x010203));
        assertEquals(0x01020304, four.deserialize(new byte[] {9, 1, 2, 3, 4}, 1, 4));
        assertEquals(0x1234, new TwoByteIntSerializer().deserialize(new byte[] {0x12, 0x34}, 0, 2));
        assertArrayEquals(new byte[] {(byte) 0xAB, 0x01}, new HexStringSerializer().serialize("AB01"));
        // Hex text serializes to raw bytes, but reading them back gives the number 0xAB01, not a
        // string.
        assertEquals(0xAB01, new HexStringSerializer().deserialize(new byte[] {9, (byte) 0xAB, 0x01, 9}, 1, 2));
        assertEquals(ManufacturerId.CENTERM, new ManufacturerIdSerializer().deserialize(new byte[] {9, 0, 3, 9}, 1, 2));
        assertEquals(ProductID.LKL_FH, new ProductIdSerializer().deserialize(new byte[] {9, 0, 2, 9}, 1, 2));
        // Codes 0003 and 0002 map to CENTERM and LKL_FH; an unmapped code such as 0009 gives
        // UNKNOWN.
        assertEquals(ManufacturerId.UNKNOWN, new ManufacturerIdSerializer().deserialize(new byte[] {0, 9}, 0, 2));
        assertEquals(true, new BooleanSerializer().deserialize(new byte[] {0, 1}, 1, 1));
        assertArrayEquals(new byte[] {1}, new BooleanSerializer().serialize(true));
        assertArrayEquals(new byte[] {0x12, 0x34}, ((Color) new ColorSerializer().deserialize(new byte[] {9, 0x12, 0x34}, 1, 2)).getValue());
    }

    @Test
    public void textTravelsAsGbk() throws Exception {
        byte[] gbk = new StringSerializer().serialize("收款成功");
        assertEquals("收款成功", new StringSerializer().deserialize(gbk, 0, gbk.length));
    }

    @Test
    public void datesAreFourteenDigits() throws Exception {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2019-03-04 05:06:07");
        DateSerializer s = new DateSerializer();
        // A date becomes 14 ASCII digits: year, month, day, hour, minute, second, in the default
        // time zone on both sides.
        assertEquals("20190304050607", new String(s.serialize(date)));
        assertEquals(date, s.deserialize("..20190304050607".getBytes(), 2, 14));
    }
}
