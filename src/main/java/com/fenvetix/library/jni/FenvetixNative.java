package com.fenvetix.library.jni;

/**
 * JNI方法 生成MAC
 *
 * The JNI library libFenvetixNative is not in this repository. When it cannot be loaded the
 * login and password keys are null, so the checks that need them fail as they would without
 * them; the keyboard private key and the MAC then come from the stand-ins KeyboardKeyPair and
 * NativeMac (stubs/).
 */

public class FenvetixNative {

    private static boolean loaded;

    static {
        try {
            System.loadLibrary("FenvetixNative");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
    }

    /**
     * 生成MAC
     */
    public static String generateMac(String key, String mac, String probe, boolean boo) {
        return loaded ? nativeGenerateMac(key, mac, probe, boo) : NativeMac.generateMac(key, mac, probe);
    }

    /**
     * 获取登录用的公钥
     */
    public static String getLoginPublicKey() {
        return loaded ? nativeGetLoginPublicKey() : null;
    }

    /**
     * 获取密码明文public key
     */
    public static String getPasswordPublicKey(boolean isTest) {
        return loaded ? nativeGetPasswordPublicKey(isTest) : null;
    }

    public static String getKeyBoardPrivateKey() {
        // Without the native library the keyboard key comes from its stand-in (stubs/), shared
        // with the secure keyboard's stand-in.
        return loaded ? nativeGetKeyBoardPrivateKey() : KeyboardKeyPair.privateKeyBase64();
    }

    private static native String nativeGenerateMac(String key, String mac, String probe, boolean boo);

    private static native String nativeGetLoginPublicKey();

    private static native String nativeGetPasswordPublicKey(boolean isTest);

    private static native String nativeGetKeyBoardPrivateKey();
}
