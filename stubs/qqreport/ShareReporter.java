// Stand-in for the QQ open SDK's reporter (renamed qqreport.ShareReporter): reports go to the log only.
package qqreport;

import android.util.Log;

public class ShareReporter {
    private static final ShareReporter INSTANCE = new ShareReporter();

    public static ShareReporter getInstance() {
        return INSTANCE;
    }

    public void report(int type, String event, String code, String appId, String result, long time, int a, int b, String detail) {
        Log.d("ShareReporter", event + " " + code + " app=" + appId + " result=" + result + " " + detail);
    }
}
