package com.fenvetix.shoudanmax.dorledex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.component.BusWebView;

import app.dornelix.JsBridgeCallback;

/**
 * Screen showing the page of the extra "url" in a web view under the navigation bar; subclasses set the web view
 * up in initWebView, which runs before the page loads.
 */
public class UrlLoaderActivity extends AppBaseActivity {
    public BusWebView webView;
    public JsBridgeCallback jsBridgeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_loader);
        webView = (BusWebView) findViewById(R.id.webview);
        initWebView();
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void initWebView() {
    }

    public void initNavigationBar() {
        applyNavStyle();
    }

    /** Dims (alpha &lt; 1) or restores the window, e.g. while a popup is shown. */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }
}
