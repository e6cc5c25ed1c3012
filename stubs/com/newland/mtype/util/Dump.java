// Stand-in for the Newland ME-series SDK (com.newland.mtype.util.Dump): hex dump for log lines.
package com.newland.mtype.util;

public class Dump {
    public static String getHexDump(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X ", x & 0xFF));
        return sb.toString().trim();
    }
}
