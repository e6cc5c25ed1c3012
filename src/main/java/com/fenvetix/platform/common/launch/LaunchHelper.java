package com.fenvetix.platform.common.launch;

import android.app.Activity;
import android.content.Intent;

import com.fenvetix.library.util.LklPreferences;

/**
 * Puts the app's launcher shortcut on the home screen once.
 */
public class LaunchHelper {

    private static final String KEY_SHORTCUT = "launch_shortcut_created";

    /** Sends the launcher a shortcut to launchClass (with intent's extras) the first time. */
    public static void setup(Activity activity, Intent intent, Class<?> launchClass) {
        if (LklPreferences.getInstance().getBoolean(KEY_SHORTCUT)) {
            return;
        }
        intent.setClass(activity, launchClass);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);
        LklPreferences.getInstance().putBoolean(KEY_SHORTCUT, true);
    }
}
