package app.protocol;

/**
 * Debug log lines of the push and ad helpers (see SdkUtils).
 */
public class SDKHelper {
    public static void log(String tag, String msg) {
        SdkUtils.logWithException(tag, msg, null);
    }

    public static void printLog(String tag, String msg, Throwable t) {
        SdkUtils.logWithException(tag, msg, t);
    }

    public static void tagLog(String tag, String msg, Throwable t) {
        SdkUtils.logWithException(tag, msg, t);
    }
}
