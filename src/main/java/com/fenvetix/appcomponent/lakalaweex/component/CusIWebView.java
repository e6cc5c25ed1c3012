/*
 * Lets the CusWXWeb component drive a web view without depending on the widget itself. getView
 * gives the view to place, and the load and navigation calls act on it. Page events, load errors,
 * page messages and file-chooser requests come back through the four listener interfaces, with one
 * listener of each kind set through its setter.
 */
package com.fenvetix.appcomponent.lakalaweex.component;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * The web view behind the CusWXWeb component: what the component loads and asks, and the listeners it sets.
 */
public interface CusIWebView {
    View getView();

    void destroy();

    void loadUrl(String url);

    /**
     * Takes only the markup; CusWXWebView supplies the origin it was built with as the base URL.
     */
    void loadDataWithBaseURL(String source);

    void reload();

    void goBack();

    void goForward();

    /**
     * In CusWXWebView the message is dispatched to the page as a "message" event, with its origin
     * attached.
     */
    void postMessage(Object msg);

    void setShowLoading(boolean shown);

    void setMixContentAllow(boolean allow);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPageListener(OnPageListener listener);

    void setOnMessageListener(OnMessageListener listener);

    void setOnShowFileChooserListener(OnShowFileChooserListener listener);

    interface OnErrorListener {
        void onError(String type, Object message);
    }

    interface OnPageListener {
        void onReceivedTitle(String title);

        void onPageStart(String url);

        void onPageFinish(String url, boolean canGoBack, boolean canGoForward);
    }

    interface OnMessageListener {
        void onMessage(Map<String, Object> params);
    }

    /**
     * CusWXWebView calls only onShowFileChooser, through its WebChromeClient; openFileChooser is
     * never invoked there.
     */
    interface OnShowFileChooserListener {
        void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture);
    }
}
