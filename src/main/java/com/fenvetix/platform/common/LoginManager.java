/*
 * Stores one login timestamp per user in LklPreferences. onLoginFinished writes the current time
 * under a user-specific key, and isTokenValid measures the time since then against expirein. Both
 * depend on DataUtils already holding the user id.
 */
package com.fenvetix.platform.common;

import android.text.TextUtils;

import com.fenvetix.library.encryption.AESUtils;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.App;
import com.fenvetix.shoudanmax.bean.data.DataUtils;

/**
 * Token state of the logged-in user: a token is valid for expirein seconds after the refresh time
 * stored (per encrypted user id) when the login finished.
 */
public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Embeds the AES-encrypted user id so each user gets a separate slot. Encryption failures
     * propagate to the callers' catch blocks.
     */
    private String refreshTimeKey() throws Exception {
        return "key_refresh_time" + AESUtils.encrypt(DataUtils.getInstance().getUserId(), AESUtils.getImeiAesKey(App.instance));
    }

    public boolean isTokenValid() {
        String expirein = DataUtils.getInstance().getLoginInfoMax().getExpirein();
        if (TextUtils.isEmpty(DataUtils.getInstance().getLoginInfoMax().getRefreshToken()) || TextUtils.isEmpty(expirein)
                || TextUtils.isEmpty(DataUtils.getInstance().getUserId())) {
            return false;
        }
        try {
            // With nothing stored, the time reads 0, so the elapsed time is huge and the token
            // counts as expired.
            long refreshTime = LklPreferences.getInstance().getLong(refreshTimeKey(), 0);
            // Example: expirein "7200" and a refresh 600000 ms ago gives 600000 < 7200000, so the
            // token is valid. A non-numeric expirein throws and yields false.
            return System.currentTimeMillis() - refreshTime < Long.parseLong(expirein) * 1000;
        } catch (Exception e) {
            return false;
        }
    }

    public void onLoginFinished() {
        if (TextUtils.isEmpty(DataUtils.getInstance().getUserId())) {
            return;
        }
        try {
            LklPreferences.getInstance().putLong(refreshTimeKey(), System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
