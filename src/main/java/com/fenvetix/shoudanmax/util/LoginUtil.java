package com.fenvetix.shoudanmax.util;

import android.content.Context;

import app.dorledex.bridge.SessionBridge;

import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.bean.data.DataUtils;

/**
 * Ends the login session: clearLoginSession only forgets it, clearSession2Login also returns to
 * the login screen.
 */
public class LoginUtil {

    public static void clearLoginSession() {
        DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
        LklPreferences.getInstance().remove("user_type_max");
    }

    public static void clearSession2Login(Context context) {
        SessionBridge.getInstance().logout(context);
    }
}
