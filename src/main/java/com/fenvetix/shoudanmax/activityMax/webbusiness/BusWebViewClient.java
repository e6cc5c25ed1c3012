package com.fenvetix.shoudanmax.activityMax.webbusiness;

import android.webkit.WebViewClient;

/**
 * Page client of BusWebView, built around the view's BusCallerBack.
 */
public class BusWebViewClient extends WebViewClient {
    public final BusCallerBack busCallerBack;

    public BusWebViewClient(BusCallerBack busCallerBack) {
        this.busCallerBack = busCallerBack;
    }
}
