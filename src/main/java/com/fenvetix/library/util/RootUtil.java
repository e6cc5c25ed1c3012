/*
 * Reports the device as rooted when its build tags contain "test-keys" or any listed su path
 * exists. The check stops at the first hit.
 */
package com.fenvetix.library.util;

import android.os.Build;

import java.io.File;

/**
 * Root detection: test-keys build, or an su binary in the usual places.
 */
public class RootUtil {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su"};

    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // The paths are checked in turn. When none exists and the tags do not match, the result is
        // false.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
