/*
 * Binds UpdateAppRespCode to EnumCodec with four two-byte codes written as ASCII digit pairs, so
 * the code 01 is sent as bytes 0x30 0x31.
 */
package com.newland.me.codec;

import com.newland.mtype.module.common.manage.UpdateAppRespCode;

/**
 * @Description: 应用更新响应码到字节编码的转换
 */
public class UpdateAppRespCodeCodec extends EnumCodec {
    public UpdateAppRespCodeCodec() {
        super(UpdateAppRespCode.class, new byte[][]{
                {'0', '0'},
                {'0', '1'},
                {'0', '2'},
                {'0', '4'},
        });
    }
}
