/*
 * Wraps one private preferences file in a lazily created singleton that shares one editor across
 * all callers. Each put or remove commits synchronously, so the value is stored before the call
 * returns. Getters without a default return an empty string, false or zero.
 */
package com.fenvetix.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. Every put is committed at once.
 */
public class LklPreferences {

    private static final String PREFERENCES_NAME = "lkl_preferences";

    private static LklPreferences instance;

    public SharedPreferences sharedPreferences;
    /**
     * Every put and remove uses this editor, and each call commits right after its change.
     */
    public SharedPreferences.Editor editor;

    /**
     * Reads the application from AppContextHolder, so that holder must be set before the first
     * getInstance.
     */
    protected LklPreferences() {
        sharedPreferences = AppContextHolder.getApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static synchronized LklPreferences getInstance() {
        if (instance == null) {
            instance = new LklPreferences();
        }
        return instance;
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes on the calling thread, so the value is stored at once but the caller waits
        // for the write.
        editor.putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public long getLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public void remove(String key) {
        // After the key is removed and committed, the getters return their defaults for it.
        editor.remove(key).commit();
    }
}
