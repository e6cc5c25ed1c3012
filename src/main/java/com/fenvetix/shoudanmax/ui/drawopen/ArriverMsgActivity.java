/*
 * Shows a web page in a dialog-style activity. onCreate loads the URL from the "url" extra into
 * the WebView, and tapping the close text finishes the activity with a fade.
 */
package com.fenvetix.shoudanmax.ui.drawopen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.appcomponent.lakalaweex.R;

public class ArriverMsgActivity extends Activity implements View.OnClickListener {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window does not dismiss it, so closing goes through onClick.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_arriver_msg);

        TextView close = findViewById(R.id.tv_close_dialog);
        webView = findViewById(R.id.web_arrive_msg);
        LinearLayout clickCloseLayout = findViewById(R.id.ll_background_close);
        close.setOnClickListener(this);
        clickCloseLayout.setOnClickListener(this);


        Intent intent = getIntent();
        // A missing extra yields null, and that value goes straight to loadUrl.
        String url = intent.getStringExtra("url");

        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_close_dialog) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
