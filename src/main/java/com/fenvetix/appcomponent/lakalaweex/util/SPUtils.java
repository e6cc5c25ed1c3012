package com.fenvetix.appcomponent.lakalaweex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Preferences of the weex SDK (file "lakalaweex"). init must run first (FenvetixWeex.init). Missing strings read as "".
 */
public class SPUtils {
    private static SharedPreferences sp;
    private static final Gson gson = new Gson();

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("lakalaweex", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Stores an object as JSON. */
    public static void putData(String key, Object value) {
        sp.edit().putString(key, gson.toJson(value)).apply();
    }

    /** The object stored by putData, or null. */
    public static <T> T getData(String key, Class<T> clazz) {
        String json = getString(key);
        return json.isEmpty() ? null : gson.fromJson(json, clazz);
    }
}
