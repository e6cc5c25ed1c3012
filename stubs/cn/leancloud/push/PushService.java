// Stand-in for LeanCloud's cn.leancloud.push.PushService: the activity opened from a notification and the subscribed channels.
package cn.leancloud.push;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushService {
    public static Class defaultPushCallback;
    public static final Map<String, Class> channels = new HashMap<>();

    public static void setDefaultPushCallback(Context context, Class cls) {
        defaultPushCallback = cls;
    }

    public static void subscribe(Context context, String channel, Class cls) {
        channels.put(channel, cls);
    }
}
