// Stand-in for the Newland ME-series SDK (com.newland.mtype.tlv.SimpleTLVPackage): BER-TLV list (one- or two-byte tags, short and long lengths), values looked up by tag.
package com.newland.mtype.tlv;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleTLVPackage {
    private final Map<Integer, byte[]> values = new LinkedHashMap<>();

    public void unpack(byte[] data) {
        int i = 0;
        while (i < data.length) {
            int tag = data[i++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                int next;
                do {
                    next = data[i++] & 0xFF;
                    tag = (tag << 8) | next;
                } while ((next & 0x80) != 0);
            }
            int len = data[i++] & 0xFF;
            if ((len & 0x80) != 0) {
                int n = len & 0x7F;
                len = 0;
                for (int k = 0; k < n; k++) {
                    len = (len << 8) | (data[i++] & 0xFF);
                }
            }
            if (i + len > data.length) {
                throw new IllegalArgumentException("TLV length beyond data at tag " + Integer.toHexString(tag));
            }
            values.put(tag, Arrays.copyOfRange(data, i, i + len));
            i += len;
        }
    }

    public byte[] getValue(int tag) {
        return values.get(tag);
    }
}
