// Stand-in for Apache Weex org.apache.weex.WXSDKManager: live page instances, the image adapter and the UI thread.
package org.apache.weex;

import android.os.Handler;
import android.os.Looper;

import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.URIAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * getURIAdapter gives null here until an adapter is set, whereas Weex's manager falls back to its
 * default URI adapter.
 */
public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final Map<String, WXSDKInstance> instances = new HashMap<>();
    private Handler uiHandler;
    IWXImgLoaderAdapter imgLoaderAdapter;
    URIAdapter uriAdapter;

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public URIAdapter getURIAdapter() {
        return uriAdapter;
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instances.get(instanceId);
    }

    void add(WXSDKInstance instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    void remove(WXSDKInstance instance) {
        instances.remove(instance.getInstanceId());
    }
}
