// Stand-in for LeanCloud's Flyme mix-push manager (cn.leancloud.flyme.AVMixPushManager).
package cn.leancloud.flyme;

public class AVMixPushManager {
    public static void unRegisterMixPush() {
        cn.leancloud.AVMixPushManager.flymePushOn = false;
    }
}
