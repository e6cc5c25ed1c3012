/*
 * Shows a web page in a dialog-style activity that touches outside the window do not close. The
 * URL comes from the launching intent's "url" extra: initView reads it and finds the views, then
 * loadPage loads it into the WebView. Tapping the cancel text closes the activity with a fade.
 */
package com.fenvetix.shoudanmax.activityMax.payment.collection;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;

public class ArriverMsgActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private TextView cancelView;
    private LinearLayout bottomLayout;
    /**加载的url*/
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_arriver_msg);

        // initView must run first, because loadPage uses the webView and url that it assigns.
        initView();
        loadPage();
    }

    private void initView() {
        try {
            url = (this.getIntent().getStringExtra("url"));
        } catch (Exception e) {

        }
        webView = (WebView) findViewById(R.id.wv_msg);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        bottomLayout = (LinearLayout)findViewById(R.id.ll_bottom);
        bottomLayout.setOnClickListener(this);
    }

    private void loadPage(){
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_cancel){
            finish();
            // Called right after finish, so the close uses the fade animations instead of the
            // default transition.
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }
    }
}
