package com.fenvetix.platform.common;

import com.fenvetix.library.util.LklPreferences;

/**
 * LklPreferences under the name the old login screens use.
 */
public class PreferenceHolder extends LklPreferences {

    public static LklPreferences getPreferences() {
        return getInstance();
    }
}
