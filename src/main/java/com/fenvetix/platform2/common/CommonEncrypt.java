package com.fenvetix.platform2.common;

import com.fenvetix.library.jni.FenvetixNative;
import com.fenvetix.platform2.swiper.TerminalKey;


/**
 * MAC of trade data with the terminal's keys, through the native library.
 */
public class CommonEncrypt {

    private static CommonEncrypt instance;
    private boolean debug = true;

    public static synchronized CommonEncrypt getInstance() {
        if (instance == null) {
            instance = new CommonEncrypt();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** MAC of macData with the master and MAC keys of terminalNo; null while the terminal has no keys. */
    public String generateMac(String terminalNo, String macData) {
        return FenvetixNative.generateMac(TerminalKey.getMasterKey(terminalNo), TerminalKey.getMacKey(terminalNo), macData, debug);
    }
}
