package com.fenvetix.platform.common.securitykeyboard;

/**
 * Gives a secure field's input in the form sent on (encrypted by the keyboard library).
 */
public interface InputTransformer {

    String encrypt(String random);
}
