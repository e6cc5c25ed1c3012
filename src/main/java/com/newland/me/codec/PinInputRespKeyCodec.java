/*
 * Binds PinInputRespKey to EnumCodec, passing the enum class with an empty byte-code table.
 */
package com.newland.me.codec;

import com.newland.mtype.module.common.pin.PinInputRespKey;

/**
 * @Description: 密码输入响应按键到字节编码的转换
 */
public class PinInputRespKeyCodec extends EnumCodec {

    public PinInputRespKeyCodec() {
        super(PinInputRespKey.class, new byte[][] {

        });
    }
}
