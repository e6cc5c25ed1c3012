/*
 * Builds a FrameLayout holding a WebView that fills it and a centered ProgressBar, then wires the
 * WebView's clients to the listener fields. Each listener is looked up when its event fires, so
 * setters may be called before or after loading, and a null listener just drops the event. The
 * origin given at construction plays three roles: the base URL for loadDataWithBaseURL, the origin
 * attached to messages coming from the page, and the origin of messages sent into it.
 */
package com.fenvetix.appcomponent.lakalaweex.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * CusIWebView over an Android WebView: page start/finish/title and load errors go to the listeners, a spinner shows
 * while a page loads (if wanted), the page's window.__CusWXWeb.postMessage(json) reaches the message listener and
 * postMessage sends a "message" event to the page with baseUrl as its origin.
 */
public class CusWXWebView implements CusIWebView {
    private final Context context;
    private final String origin;
    private final FrameLayout root;
    private final WebView webView;
    private final ProgressBar progressBar;
    private boolean showLoading = true;
    private OnErrorListener onErrorListener;
    private OnPageListener onPageListener;
    private OnMessageListener onMessageListener;
    private OnShowFileChooserListener onShowFileChooserListener;

    public CusWXWebView(Context context, String origin) {
        this.context = context;
        this.origin = origin;
        root = new FrameLayout(context);
        webView = new WebView(context);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        WebSettings settings = webView.getSettings();
        // The page bridge and postMessage both need JavaScript; DOM storage lets pages keep
        // localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String json) {
                if (onMessageListener != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("data", JSON.parse(json));
                    params.put("origin", origin);
                    onMessageListener.onMessage(params);
                }
            }
        }, "__CusWXWeb");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The spinner follows showLoading as it stands when each page starts;
                // setShowLoading does not touch a spinner that is already showing.
                progressBar.setVisibility(showLoading ? View.VISIBLE : View.GONE);
                if (onPageListener != null) {
                    onPageListener.onPageStart(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                if (onPageListener != null) {
                    onPageListener.onPageFinish(url, view.canGoBack(), view.canGoForward());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (onErrorListener != null) {
                    onErrorListener.onError("error", "page error");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (onPageListener != null) {
                    onPageListener.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning false lets the WebView cancel the chooser; returning true hands the
                // listener the duty to answer filePathCallback.
                if (onShowFileChooserListener == null) {
                    return false;
                }
                onShowFileChooserListener.onShowFileChooser(view, filePathCallback, fileChooserParams);
                return true;
            }
        });
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String source) {
        webView.loadDataWithBaseURL(origin, source, "text/html", "utf-8", null);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public void postMessage(Object msg) {
        // fastjson serializes msg into a JavaScript literal and origin into a quoted string, so
        // the page's handler sees them as event data and event origin. Like every WebView call,
        // this must run on the main thread.
        String script = "(function(){var e=document.createEvent('MessageEvent');e.initMessageEvent('message',false,false,"
                + JSON.toJSONString(msg) + "," + JSON.toJSONString(origin) + ",'',window);window.dispatchEvent(e);})()";
        webView.evaluateJavascript(script, null);
    }

    @Override
    public void setShowLoading(boolean shown) {
        showLoading = shown;
    }

    @Override
    public void setMixContentAllow(boolean allow) {
        // Switches only between the two extremes; the compatibility mode is never chosen.
        webView.getSettings().setMixedContentMode(allow ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnPageListener(OnPageListener listener) {
        onPageListener = listener;
    }

    @Override
    public void setOnMessageListener(OnMessageListener listener) {
        onMessageListener = listener;
    }

    @Override
    public void setOnShowFileChooserListener(OnShowFileChooserListener listener) {
        onShowFileChooserListener = listener;
    }
}
