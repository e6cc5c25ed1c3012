/*
 * Binds TradeShowMsg to EnumCodec with two one-byte codes, 0x01 and 0x02, in that row order.
 */
package com.newland.me.codec;

import com.newland.mtype.module.common.swiper.TradeShowMsg;

/**
 * @Description: 刷卡交易提示信息到字节编码的转换
 */
public class TradeShowMsgCodec extends EnumCodec {
    public TradeShowMsgCodec() {
        super(TradeShowMsg.class, new byte[][] {
                new byte[] {0x01},
                new byte[] {0x02},
        });
    }
}
