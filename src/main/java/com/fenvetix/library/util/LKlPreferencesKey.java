package com.fenvetix.library.util;

/**
 * Keys of values kept in LklPreferences.
 */
public class LKlPreferencesKey {

    /** Mode of the right-hand entry on the home page; 0 shows quick pay. */
    public static final String MAIN_RIGHT_TYPE = "main_right_type";
}
