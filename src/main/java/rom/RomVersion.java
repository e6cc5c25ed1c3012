/*
 * Reads the system property ro.miui.ui.version.name once, when the class loads, through reflection
 * on the hidden SystemProperties API.
 */
package rom;

import java.lang.reflect.Method;

/**
 * MIUI 系统版本：value 为系统属性 ro.miui.ui.version.name 的原值（非 MIUI 为空串），versionName 为其小写（如 "v9"）
 */
public class RomVersion {
    public static final String value = readProperty("ro.miui.ui.version.name");
    /**
     * value is never null, because readProperty returns "" on any failure, so toLowerCase cannot
     * throw here.
     */
    public static final String versionName = value.toLowerCase();

    private static String readProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The second argument is the default returned when the property is unset.
            String v = (String) get.invoke(null, key, "");
            return v == null ? "" : v;
        } catch (Throwable e) {
            return "";
        }
    }
}
