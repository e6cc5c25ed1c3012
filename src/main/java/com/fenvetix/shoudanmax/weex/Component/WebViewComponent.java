package com.fenvetix.shoudanmax.weex.Component;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.Component;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;

/**
 * The "web" component of the KLCS pages: a web view showing the page given by its src attribute.
 */
@Component(lazyload = false)
public class WebViewComponent extends WXComponent<WebView> {

    public WebViewComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) {
        super(instance, parent, isLazy, data);
    }

    @Override
    protected WebView initComponentHostView(Context context) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @WXComponentProp(name = "src")
    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            getHostView().loadUrl(url);
        }
    }
}
