/*
 * A WebView subclass that keeps the context it was built with and an optional caller callback. The
 * constructors only run the empty initView hook, so a host must call initWebSettings itself to
 * turn on JavaScript, DOM storage and the app cache. It must also call setBusCallerBack to install
 * a page client bound to that callback.
 */
package com.fenvetix.shoudanmax.activityMax.webbusiness;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BusWebView extends WebView {
    private Context context;
    private BusCallerBack busCallerBack;

    public BusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public BusWebView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    /**
     * The app cache path comes from the application context's cache directory, so it does not
     * depend on which Activity built the view; the size limit works out to 8388608 bytes.
     */
    public void initWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);//支持javascript
        settings.setDefaultTextEncodingName("gb2312");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//充许js弹窗

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Mixed content mode exists only from API 21, so older devices skip the call and keep
        // their default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setWebChromeClient(new WebChromeClient());
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheMaxSize(1024 * 1024 * 8);//设置缓存大小为8M
        String appCacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCacheDir);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
    }

    public void initView(){
    }
    public BusCallerBack getBusCallerBack() {
        return busCallerBack;
    }

    public void setBusCallerBack(BusCallerBack busCallerBack) {
        this.busCallerBack = busCallerBack;
        // Each call builds a fresh BusWebViewClient and replaces any earlier client, so the stored
        // callback and the one the client uses stay the same.
        setWebViewClient(new BusWebViewClient(busCallerBack));
    }
}
