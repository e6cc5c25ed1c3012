package com.fenvetix.shoudanmax.ui.protocal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.shoudanmax.R;

/**
 * 协议/帮助页: shows the page of a ProtocalType (or, for CUSTOM_PROTOCAL, the title and address
 * given with the intent) in a web view.
 */
public class ProtocalActivity extends AppBaseActivity {
    public WebView webView;

    public static void start(Context context, ProtocalType type) {
        context.startActivity(new Intent(context, ProtocalActivity.class).putExtra("protocalKey", type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocal);

        ProtocalType type = (ProtocalType) getIntent().getSerializableExtra("protocalKey");
        String title;
        String url;
        if (type == null || type == ProtocalType.CUSTOM_PROTOCAL) {
            title = getIntent().getStringExtra("protocal_title");
            url = getIntent().getStringExtra("protocal_url");
        } else {
            title = type.title;
            url = type.url;
        }
        titleBar.setTitle(title == null ? "" : title);

        webView = findViewById(R.id.webview_protocal);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(EnvConfig.url(url));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
