// Stand-in for LeanCloud's AVLogger (cn.leancloud, not on Maven Central): a tagged logger.
package cn.leancloud;

import android.util.Log;

public class AVLogger {
    private final String tag;

    public AVLogger(String tag) {
        this.tag = tag;
    }

    public void w(String msg) {
        Log.w(tag, msg);
    }
}
