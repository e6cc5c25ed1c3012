// Stand-in for the keyboard key material of the missing native libraries: libFenvetixNative
// (FenvetixNative.getKeyBoardPrivateKey) and the secure keyboard's CKbdJniLib (which encrypts what
// is typed for that key). Not the product's key: an RSA pair generated at run time, shared by the two.
package com.fenvetix.library.jni;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Base64;

public final class KeyboardKeyPair {

    private static KeyPair pair;

    private KeyboardKeyPair() {
    }

    private static synchronized KeyPair pair() {
        if (pair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                pair = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return pair;
    }

    public static PublicKey publicKey() {
        return pair().getPublic();
    }

    /** Base64 PKCS#8, as RSAEncrypt.loadPrivateKey reads it. */
    public static String privateKeyBase64() {
        return Base64.getEncoder().encodeToString(pair().getPrivate().getEncoded());
    }
}
