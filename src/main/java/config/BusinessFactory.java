package config;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.fenvetix.shoudanmax.securitykeyboard.SecurityEditText;

import java.lang.reflect.Constructor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.zalreria.iprotect.plugin.CKbdJniLib;
import keyboard.SecureInputField;
import keyboard.SecureInputRegistry;

/**
 * Scheduler transformer for service calls (io thread, results on the main thread), with the small
 * helpers the screens share: toasts, screen size, device brand, business helpers and secure input.
 */
public class BusinessFactory<T> extends rx.SchedulerTransformer<T> {

    public static int screenWidth;
    public static int screenHeight;

    /** Height of the secure keyboard's window, in tenths of the screen height. */
    public static float keyboardHeightRatio = 4;

    /** Photo compression settings (set by the photo module before it compresses). */
    public static Context context;
    public static int maxSize;
    public static String cacheDir;
    public static boolean initialized;

    /**
     * Weight tables of the CJK characters U+4E00 .. U+4E00+6999 (table 0) and U+4E00+14000 ..
     * U+9FA5 (table 2), laid out as text.HanziTable: one flag bit per character, the low byte of
     * its weight. The tables' data is not in this repository, so every weight reads as 0.
     */
    public static final byte[] hanziHighBits0 = new byte[7000 / 8];
    public static final byte[] hanziLowBytes0 = new byte[7000];
    public static final byte[] hanziHighBits2 = new byte[7000 / 8];
    public static final byte[] hanziLowBytes2 = new byte[7000];

    /** The message of the merchant's swipe status (the business config from the server). */
    public String getMessage() {
        return com.fenvetix.shoudanmax.bean.data.DataUtils.getInstance().getConfigInfoMax().merchantSwipeMessage();
    }

    public static void showToast(Context context, String message, int duration) {
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static void showToastRes(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static void initScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A new business helper of the given class, built with its (Context) constructor.
     */
    public static Object getBusiness(Class<?> businessClass, Context context) {
        try {
            for (Constructor<?> constructor : businessClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && (context == null || types[0].isInstance(context))) {
                    return constructor.newInstance(context);
                }
            }
            return businessClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + businessClass.getName(), e);
        }
    }

    public static Object create(Class<?> businessClass, Context context) {
        return getBusiness(businessClass, context);
    }

    /**
     * Registers the field under name, so its encrypted input can later be read by that name.
     */
    public static SecureInputRegistry createSecurityManager(SecurityEditText editText, String name) {
        SecureInputRegistry registry = new SecureInputRegistry();
        registry.fields.put(name, new SecureInputField(editText));
        // The field types through the secure keyboard of this name.
        editText.editTextName = name;
        editText.jniLib = new CKbdJniLib(name);
        editText.initialized = true;
        return registry;
    }

    /** A system property (android.os.SystemProperties), def when it is missing or unreadable. */
    public static String getSystemProperty(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            String value = (String) clazz.getMethod("get", String.class, String.class).invoke(null, key, def);
            return value == null ? def : value;
        } catch (Throwable e) {
            return def;
        }
    }

    /** Series number of a trade request. */
    public static String getSeries() {
        return com.fenvetix.platform.common.ConnectionChecker.getSeries();
    }

    /** Terminal date and time of a trade request. */
    public static String getTdtm() {
        return com.fenvetix.platform.common.ConnectionChecker.getTdtm();
    }

    /** Reports a failure with a message of app appId (code, description) to the log. */
    public static void report(Context context, String appId, int code, String description) {
        Log.w("ClientReport", appId + " " + code + " " + description);
    }

    /** AES/CBC/PKCS5Padding with the key as the IV. */
    public static byte[] aesEncrypt(byte[] key, byte[] data) throws Exception {
        return aes(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] aesDecrypt(byte[] key, byte[] data) throws Exception {
        return aes(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher.doFinal(data);
    }
}
