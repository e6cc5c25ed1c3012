/*
 * Binds QPCardType to EnumCodec with three one-byte codes, 0x0A, 0x0B and 0x0C, listed in that row
 * order.
 */
package com.newland.me.codec;

import com.newland.mtype.module.common.qpcard.QPCardType;

/**
 * @Description: 卡类型到字节编码的转换
 */
public class QPCardTypeCodec extends EnumCodec {

    public QPCardTypeCodec() {
        super(QPCardType.class, new byte[][]{
                {0x0A},
                {0x0B},
                {0x0C},
        });
    }
}
