package com.fenvetix.library.util;

import android.content.Context;

/**
 * App identity for the server.
 */
public class AppInfoUtil {

    /** The app code: the version code. */
    public static String getAppCode(Context context) {
        return Util.getVersionCode();
    }
}
