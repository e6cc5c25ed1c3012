package app.protocol;

import android.os.Build;

import rom.RomVersion;

/**
 * The kind of MIUI build: 0 not MIUI, 1 alpha, 2 development (weekly), 3 stable.
 */
public class MiuiVersion {

    public static int getVersionType() {
        if (RomVersion.value.isEmpty()) {
            return 0;
        }
        String incremental = Build.VERSION.INCREMENTAL == null ? "" : Build.VERSION.INCREMENTAL;
        if (incremental.toLowerCase().contains("alpha")) {
            return 1;
        }
        // Development builds are numbered like 9.8.29, stable ones like V10.3.2.0.PDICNXM.
        if (incremental.matches("\\d+\\.\\d+\\.\\d+")) {
            return 2;
        }
        return 3;
    }
}
