package com.fenvetix.library.encryption;

/**
 * RSAEncrypt with the keyboard's private key set through setKey.
 */
public class Encryptor extends RSAEncrypt {

    public void setKey(String privateKey) throws Exception {
        loadPrivateKey(privateKey);
    }
}
