/*
 * Answers whether a package is installed and what its version code is. Both go through one lookup
 * that turns a null argument or an unknown package into null, so callers see false or 0 instead of
 * an exception.
 */
package packages;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed-package queries.
 */
public class PackageHelper {

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /** Version code of an installed package, 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            // Flags 0 asks for the basic PackageInfo only, which is all that versionCode needs.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
