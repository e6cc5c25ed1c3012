package com.fenvetix.library.encryption;

import com.fenvetix.library.util.KeyUtils;

public class CommonEncrypt {
    /* RSA-encrypts the login password with the login public key, result in upper case */
    public static String loginEncrypt(String password) {
        // getBytes() uses the platform default charset; a null password throws
        // NullPointerException.
        RSAEncrypt rsaEncrypt = new RSAEncrypt(KeyUtils.getInstance().getLKLLoginPublicKey());
        String cipherText = rsaEncrypt.encrypt(password.getBytes());
        return cipherText.toUpperCase();
    }
}
