package util;

import android.util.Log;

/**
 * Debug log of the swiper adapters: the calling step, then the message.
 */
public class SwiperLog {
    public static void log(String step, String message) {
        Log.d("SwiperLog", step + " " + message);
    }
}
