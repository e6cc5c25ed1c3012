/*
 * Shows the privacy-policy summary in a WebView and records whether the user agrees, for either
 * the login flow or the registration flow. The "isLogin" extra picks the flow: after login,
 * agreeing stores a per-user flag, routes by user status and finishes app initialization, while
 * refusing clears the session. In the registration flow, either choice returns to RegisterActivity
 * with an "isAgree" extra and finishes this screen. A separate link opens the full policy page in
 * ProtocalActivity.
 */
package com.fenvetix.shoudanmax.activityMax.login;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvetix.library.encryption.EncryptUtil;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.AppInitManager;
import com.fenvetix.platform.common.PreferenceHolder;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.register.RegisterActivity;
import com.fenvetix.shoudanmax.util.LoginUtil;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;

public class PrivacyPolicyActivity extends AppBaseActivity {

    private final String TAG = "PrivacyPolicyActivity";

    private WebView webView;

    /**
     * content is the summary page loaded into the WebView; policyUrl is the full policy opened
     * from the tv_privacy link.
     */
    private String content = "";

    private String policyUrl = "";

    /**
     * Read from the "isLogin" extra, defaulting to false; it decides the flow for both buttons and
     * whether the back button shows.
     */
    private boolean fromLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initUI();
    }

    @Override
    protected void initUI() {
        super.initUI();

        getNavigationBar().setTitle("");
        content = "https://download.example/skbmax/PrivacyAgreement/PrivacyAgreementIndexs.html?tdsourcetag=s_pctim_aiomsg";
        policyUrl = "https://download.example/skbmax/PrivacyAgreement/PrivacyAgreement.html?tdsourcetag=s_pctim_aiomsg";
        fromLogin = getIntent().getBooleanExtra("isLogin", false);

        findViewById(R.id.bt_no).setOnClickListener(this);
        findViewById(R.id.bt_agree).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.wb_content);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);


        // Returning true after loadUrl keeps every link inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on any certificate error stops that page from loading, so no content
                // is shown from a host whose certificate fails.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(content);
        Logger.print(TAG, content);
        Logger.print(TAG, policyUrl);

        // Hides the back button in the login flow so the user has to choose agree or refuse.
        if (fromLogin)
            getNavigationBar().getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_agree:
                if (fromLogin) {
                    try {
                        // Stores the flag under a key encrypted from the login name plus "isShow"
                        // and a device key, so each user on each device has their own flag; a
                        // failure is only printed and the flow continues.
                        PreferenceHolder.getPreferences().putBoolean(EncryptUtil.encryptKey(DataUtils.getInstance().getLoginName() + "isShow", EncryptUtil.getDeviceKey(ApplicationEx.getInstance())), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Status "01" goes to MainActivity. Status "02" goes to the login message
                    // screen when getUserStock is true, and to MainActivity otherwise. Any other
                    // status starts no screen.
                    if ("01".equals(DataUtils.getInstance().getMerchantInfoMax().getUserStatus())) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);

                    } else if ("02".equals(DataUtils.getInstance().getMerchantInfoMax().getUserStatus())) {
                        if (DataUtils.getInstance().getMerchantInfoMax().getUserStock()) {
                            NativeNavigator.getInstance().openNativeType(this, NativeType.LOGIN_MSG_SHOW);
                        } else {
                            startActivity(new Intent(this, MainActivity.class));
                        }
                    }
                    // Runs after navigation, and this activity is not finished in the login flow.
                    markPrivacyAgreed();
                } else {
                    Intent intent = new Intent(this, RegisterActivity.class).putExtra("pageType", "register");
                    intent.putExtra("isFromPrivacy", true);
                    intent.putExtra("isAgree", true);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.bt_no:
                if (fromLogin) {
                    LoginUtil.clearSession2Login(context);
                } else {
                    Intent intent = new Intent(this, RegisterActivity.class).putExtra("pageType", "register");
                    intent.putExtra("isFromPrivacy", true);
                    intent.putExtra("isAgree", false);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_privacy:
                ProtocalActivity.startWithTitle(this, "", policyUrl);
                break;

            default:
                break;
        }
    }


    /**
     * Initializes the app through AppInitManager only if it has not been initialized already, so
     * repeated calls do nothing more.
     */
    public void markPrivacyAgreed() {
        AppInitManager appInitManager = AppInitManager.getInstance();
        if (!appInitManager.isInitialized()) {
            appInitManager.initialize(false, true);
        }
    }
}
