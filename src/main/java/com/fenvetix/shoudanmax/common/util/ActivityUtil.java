package com.fenvetix.shoudanmax.common.util;

import android.app.Activity;

import com.fenvetix.library.util.IMEUtil;

/**
 * Activity helpers.
 */
public class ActivityUtil {

    public static void hideSoftInput(Activity activity) {
        IMEUtil.hideIme(activity);
    }
}
