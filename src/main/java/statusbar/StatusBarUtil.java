/*
 * Switches the status bar's icons and text between dark and light on a given window. It offers
 * three separate routes: a MIUI extra flag set through reflection, a Flyme bit in the window's
 * layout params, and the standard light-status-bar flag from API 23. The two vendor methods return
 * a boolean saying whether their route worked, so a caller can try them in turn; the API 23 method
 * returns nothing. No method here writes styleType, and each changes only its own bit, keeping
 * every other flag.
 */
package statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏深色字体设置（MIUI / Flyme / Android 6.0+）
 */
public class StatusBarUtil {
    /** 上次生效的方式：0 未知，1 MIUI，2 Flyme，3 Android M */
    public static int styleType = 0;

    /**
     * Returns false on a null window or on any Throwable. Reflection throws where the MIUI class,
     * field or setExtraFlags method is absent.
     */
    public static boolean setMiuiDarkMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing flag as the mask means only that bit
            // changes: dark sets it, light writes 0 into it.
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns false on a null window or when either hidden field is absent, so other systems fall
     * through without an exception.
     */
    public static boolean setFlymeDarkMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The dark-icon bit is a static field, hence the null receiver; meizuFlags is read
            // from this window's own params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // With bit b, dark stores value | b and light stores value & ~b, so every other bit in
            // meizuFlags is kept.
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            // Edits to the params object take effect only once they are handed back through
            // setAttributes.
            window.setAttributes(lp);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void setAndroidMDarkMode(Window window, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. Below that, and for a null window,
        // nothing happens and the caller is not told.
        if (window == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = window.getDecorView();
        // The current flags are read first, so only the light-status-bar bit changes and any other
        // system UI flags survive.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
