/*
 * Binds SwipRespCode to EnumCodec, passing the enum class with an empty byte-code table.
 */
package com.newland.me.codec;

import com.newland.mtype.module.common.swiper.SwipRespCode;

/**
 * @Description: 刷卡响应码到字节编码的转换
 */
public class SwipRespCodeCodec extends EnumCodec {

    public SwipRespCodeCodec() {
        super(SwipRespCode.class, new byte[][] {
                
        });
    }
}
