/*
 * Tells whether this app or its caller lacks a permission; any result other than
 * PERMISSION_GRANTED counts as denied.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission checks.
 */
public class PermissionChecker {
    public static boolean isPermissionDenied(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }
}
