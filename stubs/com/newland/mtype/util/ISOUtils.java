// Stand-in for the Newland ME-series SDK (com.newland.mtype.util.ISOUtils): the BCD/hex/int helpers its codecs and links call.
package com.newland.mtype.util;

public class ISOUtils {
    /** n digits from BCD bytes; padLeft: an odd count skips the first nibble */
    public static String bcd2str(byte[] b, int offset, int len, boolean padLeft) {
        StringBuilder sb = new StringBuilder(len);
        int start = (len & 1) == 1 && padLeft ? 1 : 0;
        for (int i = start; i < len + start; i++) {
            int shift = (i & 1) == 1 ? 0 : 4;
            char c = Character.forDigit(b[offset + (i >> 1)] >> shift & 0x0F, 16);
            sb.append(c == 'd' ? '=' : Character.toUpperCase(c));
        }
        return sb.toString();
    }

    /** digits to BCD; padLeft: an odd count gets a leading 0 nibble, else a trailing one */
    public static byte[] str2bcd(String s, boolean padLeft) {
        int len = s.length();
        byte[] d = new byte[len + 1 >> 1];
        int start = (len & 1) == 1 && padLeft ? 1 : 0;
        for (int i = start; i < len + start; i++) {
            d[i >> 1] |= (byte) ((s.charAt(i - start) - '0') << ((i & 1) == 1 ? 0 : 4));
        }
        return d;
    }

    public static String hexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    public static byte[] hex2byte(String s) {
        byte[] d = new byte[s.length() / 2];
        for (int i = 0; i < d.length; i++) d[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return d;
    }

    public static int unPackIntFromBytes(byte[] b, int offset, int len, boolean bigEndian) {
        int v = 0;
        for (int i = 0; i < len; i++) v = v << 8 | b[offset + (bigEndian ? i : len - 1 - i)] & 0xFF;
        return v;
    }

    public static byte[] packIntToBytes(int v, int len, boolean bigEndian) {
        byte[] d = new byte[len];
        for (int i = 0; i < len; i++) d[bigEndian ? len - 1 - i : i] = (byte) (v >> 8 * i);
        return d;
    }

    /** len BCD digits (2 per byte) as an int */
    public static int bcdToInt(byte[] b, int offset, int len, boolean padLeft) {
        return Integer.parseInt(bcd2str(b, offset, len, padLeft));
    }

    /** v as len BCD digits */
    public static byte[] intToBCD(int v, int len, boolean padLeft) {
        return str2bcd(String.format("%0" + len + "d", v), padLeft);
    }
}
