/*
 * Reads the host app's version code, version name and manifest channel through the package
 * manager, behind one lazily created process-wide instance. Every getter queries the package
 * manager again, so only the context is kept, and any lookup failure yields "" instead of an
 * exception.
 */
package com.fenvetix.appcomponent.lakalaweex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version and channel of the host app.
 */
public class AppUtil {
    private static AppUtil instance;
    private final Context context;

    private AppUtil(Context context) {
        // Keeps the application context so the shared instance does not hold on to an activity
        // passed by the first caller.
        this.context = context.getApplicationContext();
    }

    /**
     * Once the instance exists, the context of later calls is ignored; synchronized so two first
     * calls cannot build two instances.
     */
    public static synchronized AppUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AppUtil(context);
        }
        return instance;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // versionCode is an int, so a code of 42 becomes "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    /** Internal version: the version code. */
    public String getInternalVersion() {
        return getAppVersionCode();
    }

    /** Channel from the manifest meta-data "CHANNEL", "" when none. */
    public String getAppChannel() {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = ai.metaData == null ? null : ai.metaData.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
