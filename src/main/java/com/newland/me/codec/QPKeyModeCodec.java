/*
 * Binds QPKeyMode to EnumCodec with two one-byte codes, 0x00 and 0x01, in that row order.
 */
package com.newland.me.codec;

import com.newland.mtype.module.common.qpcard.QPKeyMode;

/**
 * @Description: 密钥模式到字节编码的转换
 */
public class QPKeyModeCodec extends EnumCodec {

    public QPKeyModeCodec() {
        super(QPKeyMode.class, new byte[][] {
                {0x00},
                {0x01},
        });
    }

}
