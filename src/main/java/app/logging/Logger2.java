package app.logging;

import android.util.Log;

/**
 * Debug log of the payload classes.
 */
public class Logger2 {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
