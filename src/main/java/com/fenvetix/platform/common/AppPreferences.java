package com.fenvetix.platform.common;

import com.fenvetix.library.util.LklPreferences;

/**
 * LklPreferences (the same file) under the name the old register screen and the push settings use.
 */
public class AppPreferences extends LklPreferences {

    private static AppPreferences instance;

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }
}
