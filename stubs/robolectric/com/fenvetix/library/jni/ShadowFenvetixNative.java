// Stand-in for the native library libFenvetixNative (not in the repository), for the host (Robolectric): a shadow of
// FenvetixNative, registered in robolectric.properties, that skips its System.loadLibrary and answers its four natives:
// the MAC from NativeMac, the keyboard's private key from KeyboardKeyPair; the login and password public keys are the
// product's own and are not to be had, so none (null).
package com.fenvetix.library.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FenvetixNative.class)
public class ShadowFenvetixNative {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String generateMac(String key, String mac, String probe, boolean boo) {
        return NativeMac.generateMac(key, mac, probe);
    }

    @Implementation
    protected static String getLoginPublicKey() {
        return null;
    }

    @Implementation
    protected static String getPasswordPublicKey(boolean isTest) {
        return null;
    }

    @Implementation
    protected static String getKeyBoardPrivateKey() {
        return KeyboardKeyPair.privateKeyBase64();
    }
}
