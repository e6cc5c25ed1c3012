package com.fenvetix.library.util;

/**
 * Device security state.
 */
public class SecurityUtil {

    /** A rooted device counts as risky. */
    public static boolean isDeviceRisky() {
        return RootUtil.isDeviceRooted();
    }
}
