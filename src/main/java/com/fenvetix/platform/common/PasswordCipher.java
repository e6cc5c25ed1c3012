package com.fenvetix.platform.common;

import com.fenvetix.library.encryption.CommonEncrypt;

/**
 * CommonEncrypt.loginEncrypt under the name an old password screen uses.
 */
public class PasswordCipher {

    public static String encrypt(String password) {
        return CommonEncrypt.loginEncrypt(password);
    }
}
