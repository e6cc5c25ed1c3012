/*
 * Binds PersonalizationState to EnumCodec, passing the enum class with an empty byte-code table.
 */
package com.newland.me.codec;

import com.newland.mtype.module.common.manage.PersonalizationState;

/**
 * 个性化状态到字节编码的转换
 */
public class PersonalizationStateCodec extends EnumCodec {

    public PersonalizationStateCodec() {
        super(PersonalizationState.class, new byte[][] {
        });
    }
}
