// Stand-in for the Newland ME-series SDK (com.newland.me.codec.EnumCodec): an enum's constants, in order, to byte codes.
package com.newland.me.codec;

public class EnumCodec {
    public final Class<? extends Enum<?>> type;
    public final byte[][] codes;

    public EnumCodec(Class<? extends Enum<?>> type, byte[][] codes) {
        this.type = type;
        this.codes = codes;
    }
}
