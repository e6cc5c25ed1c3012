// Stand-in for LeanCloud's cn.leancloud.AVMixPushManager: vendor push channels (Huawei, OPPO, Flyme) switched on or off.
package cn.leancloud;

import android.app.Activity;
import android.content.Context;

import cn.leancloud.callback.AVCallback;

public class AVMixPushManager {
    public static boolean hmsConnected;
    public static boolean hmsPushOn;
    public static boolean oppoPushOn = true;
    public static boolean flymePushOn;

    /**
     * In this stub it only sets a flag, while LeanCloud's version connects to Huawei Mobile
     * Services.
     */
    public static void connectHMS(Activity activity) {
        hmsConnected = true;
    }

    public static void turnOnHMSPush(Context context, AVCallback<Void> callback) {
        hmsPushOn = true;
        callback.internalDone0(null, null);
    }

    public static void turnOffHMSPush(Context context, AVCallback<Void> callback) {
        hmsPushOn = false;
        callback.internalDone0(null, null);
    }

    public static void resumeOppoPush() {
        oppoPushOn = true;
    }

    public static void pauseOppoPush() {
        oppoPushOn = false;
    }

    public static void registerFlymePush(Context context, String appId, String appKey) {
        flymePushOn = true;
    }
}
