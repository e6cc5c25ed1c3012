/*
 * A WebView that sends absolute web addresses through EnvConfig before loading them and, once
 * initSettings is called, applies a fixed profile. That profile turns on JavaScript and DOM
 * storage, uses GB2312 as the default text encoding, allows mixed content in compatibility mode
 * and keeps an 8 MiB application cache in the app's cache directory.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvetix.library.util.EnvConfig;

/**
 * WebView whose settings take effect only once initSettings is called; the constructors only keep
 * the context. Its http(s) pages come from the server of the setting app.server (EnvConfig.url).
 */
public class BusWebView extends WebView {
    public Context context;

    public BusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BusWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void loadUrl(String url) {
        // Only strings starting with "http", which covers both http and https, go through
        // EnvConfig.url; null, file, asset or javascript strings pass through unchanged.
        super.loadUrl(url != null && url.startsWith("http") ? EnvConfig.url(url) : url);
    }

    public void initSettings() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);     // 允许使用js
        webSettings.setDefaultTextEncodingName("gb2312");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // setMixedContentMode exists only from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setWebChromeClient(new WebChromeClient());

        // 启用DOM存储
        getSettings().setDomStorageEnabled(true);

        // 设置缓存
        getSettings().setAppCacheMaxSize(1024*1024*8);
        // The path comes from the application context's cache directory, so it does not depend on
        // which Activity created the view.
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
    }
}
