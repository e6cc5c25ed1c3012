/*
 * Static entry points into a native library, which the static block loads when the class is first
 * initialized, before any native method can be called.
 */
package com.fenvetix.library.jni;

/**
 * JNI方法 生成MAC
 *
 */

public class FenvetixNative {

    static {
        System.loadLibrary("FenvetixNative");
    }

    /**
     * 生成MAC
     */
    public static native String generateMac(String key, String mac, String probe, boolean boo);

    /**
     * 获取登录用的公钥
     */
    public static native String getLoginPublicKey();

    /**
     * 获取密码明文public key
     */
    public static native String getPasswordPublicKey(boolean isTest);

    public static native String getKeyBoardPrivateKey();
}
