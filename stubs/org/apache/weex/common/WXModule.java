// Stand-in for Apache Weex org.apache.weex.common.WXModule: base of native modules; the engine sets the instance.
package org.apache.weex.common;

import android.content.Context;
import android.content.Intent;

import org.apache.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public Context getContext() {
        return mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
    }

    /** A result for an activity the module started from its page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The page's activity paused. */
    public void onActivityPause() {
    }

    /** The page's activity is destroyed. */
    public void onActivityDestroy() {
    }
}
