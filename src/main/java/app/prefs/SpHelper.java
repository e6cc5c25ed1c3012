package app.prefs;

import app.util.TextHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Shared Preferences Helper class is used to handle the shared preferences.
 */
@SuppressLint("ApplySharedPref")
public class SpHelper {

    /**
     * Store/save a Long type data into a Shared preference key file.
     *
     * @param context
     * @param prefName String name of the perference to save data into.
     * @param key      String key
     * @param value    Long value
     */
    public static void putLongPref(Context context, String prefName, String key, long value) {
        // A null context or an empty prefName or key is ignored silently, and nothing is written.
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return;
        }

        // buildPrefName makes the same prefName resolve to a separate file per app package.
        // commit() writes synchronously on the calling thread.
        SharedPreferences preference = context.getSharedPreferences(buildPrefName(context, prefName), Context.MODE_PRIVATE);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * Store/save a String type data into a Shared preference key file.
     *
     * @param context
     * @param prefName String name of the perference to save data into.
     * @param key      String key
     * @param value    String value
     */
    public static void putStringPref(Context context, String prefName, String key, String value) {
        // A null value removes the key, as SharedPreferences.Editor.putString does with null.
        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences preference = context.getSharedPreferences(buildPrefName(context, prefName), Context.MODE_PRIVATE);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Calling with no keys clears the whole file. Otherwise only keys that are present are
     * removed, each with its own commit.
     */
    public static void removePrefs(Context context, String prefName, String... keys) {
        if (context == null || TextUtils.isEmpty(prefName)) {
            return;
        }

        SharedPreferences preference = context.getSharedPreferences(buildPrefName(context, prefName), Context.MODE_PRIVATE);
        if (preference != null) {
            SharedPreferences.Editor editor = preference.edit();

            // no keys given: clear the whole file
            if (keys.length == 0) {
                editor.clear();
                editor.commit();
                return;
            }
            for (String key : keys) {
                if (preference.contains(key)) {
                    editor.remove(key);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Retrieve a Long type value from the Shared preference file.
     *
     * @param context
     * @param prefName     the name of the perference file.
     * @param key          String key.
     * @param defaultValue default Long value.
     * @return long value
     */
    public static long getLongPref(Context context, String prefName, String key, long defaultValue) {
        // The default is returned when context, prefName or key is missing. getLong throws if the
        // key holds a value of another type.
        long result = defaultValue;

        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return result;
        }

        SharedPreferences preference = context.getSharedPreferences(buildPrefName(context, prefName), Context.MODE_PRIVATE);
        if (preference != null)
            result = preference.getLong(key, defaultValue);

        return result;
    }

    /**
     * Retrieve a String type value from the Shared preference file.
     *
     * @param context
     * @param prefName     the name of the file to save data in.
     * @param key          String key.
     * @param defaultValue default String value.
     * @return String value
     */
    public static String getStringPref(Context context, String prefName, String key, String defaultValue) {
        String result = defaultValue;

        if (context == null || TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
            return result;
        }

        SharedPreferences preference = context.getSharedPreferences(buildPrefName(context, prefName), Context.MODE_PRIVATE);
        if (preference != null)
            result = preference.getString(key, defaultValue);

        return result;
    }

    /**
     * Generate different shared preference file name for different projects.
     *
     * @param context
     * @param prefName
     * @return String
     */
    public static String buildPrefName(Context context, String prefName) {
        // The fixed prefix, prefName, a separator and the package name are passed in that order,
        // so files stay distinct per package.
        return TextHelper.concatFourStrings("hms_", prefName, "_", context.getPackageName());
    }
}
