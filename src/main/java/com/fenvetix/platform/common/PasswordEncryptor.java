package com.fenvetix.platform.common;

import com.fenvetix.library.encryption.CommonEncrypt;

/**
 * CommonEncrypt.loginEncrypt under the name an old password screen uses.
 */
public class PasswordEncryptor {

    public static String encode(String password) {
        return CommonEncrypt.loginEncrypt(password);
    }
}
