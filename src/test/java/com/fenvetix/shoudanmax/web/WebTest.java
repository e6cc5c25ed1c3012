/*
 * Tests the web container, its JS bridge, the agreement pages and sharing under Robolectric,
 * against a StubServer started once for the class. Before every test, login logs the user in
 * through the login presenter and drains the activities started so far. next reads the
 * application's queue of started activities, so each test sees only the starts it caused. served
 * fetches a page from the server and requires status 200, so a test can check that a WebView's
 * last loaded URL is really served with the expected content. The class's own waitFor idles the
 * main looper between polls and returns the condition's last value, so callers wrap it in
 * assertTrue.
 */
package com.fenvetix.shoudanmax.web;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import app.login.LoginContract;
import app.navigation.NativeNavigator;

import com.fenvetix.appcomponent.faceauthmanager.FaceAuthActivity;
import com.fenvetix.koalajs.KoalaJSActivity;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.dorledex.WeiBoFilterRespActivity;
import com.fenvetix.shoudanmax.launcher.ScriptedSession;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.about.PrivacyActivity;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ForgotPasswordActivity;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;
import com.fenvetix.shoudanmax.ui.register.RegisterActivity;
import com.module.base.config.NativeType;

import dialog.CommonDialogFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.apache.weex.WXSDKInstance;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The web container (DorneLixActivity), its JS bridge, the agreement pages and sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    static final String PHONE = "13700137000";
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        // The account every test logs in with before it runs.
        server = Backend.start(PHONE, "abc12345");
    }

    /**
     * Polls every 10 ms for at most 10000 ms, idling the main looper each round so work posted to
     * it runs; it returns false on timeout instead of failing.
     */
    static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int t = 0; !cond.getAsBoolean() && t < 10000; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return cond.getAsBoolean();
    }

    static Intent next() {
        // Read from the application rather than one activity, so starts made by any screen,
        // including ones the test does not hold, are seen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The html page at this address of the stand-in server. */
    static String served(String url) throws Exception {
        // The URL is the assertion message, so a failure names the page; only pages on the test
        // server are fetched.
        assertTrue(url, url.startsWith(server.baseUrl()));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String page(WebView v) {
        return shadowOf(v).getLastLoadedUrl();
    }

    static DorneLixActivity container(Intent intent) {
        return Robolectric.buildActivity(DorneLixActivity.class, intent).setup().get();
    }

    /** Logs in (the login screen's presenter), as the routes' and the bridge's pages need a session. */
    @Before
    public void login() throws Exception {
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LklPreferences.getInstance().putString("key_update_data", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)abc12345"), ""));
        // Drains every start the login caused, so later next() calls return only the test's own
        // starts.
        while (next() != null) { }
    }

    @Test
    public void customerServiceOpensTheServedPageAndItsLinksRoute() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen saves the scheme white list during its startup; the routing checks below
        // depend on it.
        waitFor(() -> LklPreferences.getInstance().getString("DIRECT_SCHEMA_WHILE_LIST") != null);
        while (next() != null) { }
        NativeNavigator.getInstance().openNativeType(main, NativeType.KEFU);
        Intent[] kefu = new Intent[1];
        // The assignment inside the condition keeps the first intent found, since next() consumes
        // it.
        assertTrue(waitFor(() -> kefu[0] != null || (kefu[0] = next()) != null));
        DorneLixActivity web = container(kefu[0]);
        assertEquals("在线客服", web.navigationBar.getTitle());
        assertTrue(served(page(web.webView)).contains("在线客服"));

        android.webkit.WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // The app's own native-launch scheme is handled by the client and starts the privacy
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "lklmpos://native?launch=Privacy"));
        assertEquals(PrivacyActivity.class.getName(), next().getComponent().getClassName());
        // A plain page on the server returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, server.baseUrl() + "help/index.html"));
        // a scheme outside the saved white list opens nothing; one inside asks first
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "tel:10086"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next());
        assertTrue(web.getSupportFragmentManager().getFragments().isEmpty());
        // A white-listed scheme shows a confirmation dialog first; its buttons[1] starts a view
        // intent for that URI.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "weixin://dl/scan"));
        web.getSupportFragmentManager().executePendingTransactions();
        CommonDialogFragment confirm = (CommonDialogFragment) web.getSupportFragmentManager().getFragments().get(0);
        assertEquals("即将跳转第三方APP", confirm.messageView.getText().toString());
        confirm.buttons[1].performClick();
        assertEquals(Uri.parse("weixin://dl/scan"), next().getData());
        // a download goes to the host's viewer; koalajs://closeWindows closes the page
        shadowOf(web.webView).getDownloadListener().onDownloadStart(server.baseUrl() + "download/app.apk", "", "", "", 1);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "koalajs://closeWindows"));
        assertTrue(web.isFinishing());
        // KoalaJSActivity takes the address to load from its url extra; served confirms that page
        // exists with the expected text.
        KoalaJSActivity koala = Robolectric.buildActivity(KoalaJSActivity.class, new Intent().putExtra("url", "https://download.app.example/h5/templates/hzuo.html")).setup().get();
        assertTrue(served(page(koala.webView)).contains("业务合作"));
    }

    @Test
    public void theFileChooserAsksForCameraAndStorageThenHandsThePickBack() throws Exception {
        DorneLixActivity web = container(new Intent().putExtra("url", server.baseUrl() + "help/index.html"));
        // A one-element holder so the callback lambda can store the chosen URIs.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, callback, null);
        shadowOf(Looper.getMainLooper()).idle();
        web.getSupportFragmentManager().executePendingTransactions();
        ((CommonDialogFragment) web.getSupportFragmentManager().getFragments().get(0)).buttons[0].performClick();
        // The dialog's first button leads to a permission request with code 2000.
        assertEquals(2000, shadowOf(web).getLastRequestedPermission().requestCode);
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests, so the result is delivered by hand with
        // the same code and the requested permissions.
        web.onRequestPermissionsResult(2000, shadowOf(web).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.gallery_button).performClick();
        // The gallery button starts a pick intent for a result, which is answered below with a
        // media URI.
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The pick is handed back to the page's callback as a one-element array.
        assertArrayEquals(new Uri[]{photo}, chosen[0]);
    }

    @Test
    public void thePagesBridgeReachesTheFaceCheckAmountCouponsAndLogout() throws Exception {
        DorneLixActivity web = container(new Intent().putExtra("url", server.baseUrl() + "help/index.html")
                .putExtra("amount", "12.00").putExtra("couponsNumber", "C7").putExtra("couponsType", "1"));
        // The bridge object is registered under the name fenvetix and its methods are called by
        // reflection, as page script would call them.
        Object bridge = shadowOf(web.webView).getJavascriptInterface("fenvetix");
        bridge.getClass().getMethod("fenvetixGetAmount").invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        // The intent's amount, coupon number and coupon type are passed back by loading a
        // javascript: URL that calls the page's function.
        assertEquals("javascript:fenvetixToJs.fenvetixPaymentAmount('12.00','C7','1')", page(web.webView));

        // The face check reads merchant info, so the test waits for it to load first.
        waitFor(() -> DataUtils.getInstance().getMerchantInfoMax() != null);
        bridge.getClass().getMethod("faceRecogniton").invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        Intent face = next();
        assertEquals(FaceAuthActivity.class.getName(), face.getComponent().getClassName());
        // the face screen's answer as the host hands it back: the check was cancelled
        FaceAuthActivity check = Robolectric.buildActivity(FaceAuthActivity.class, face).setup().get();
        // A cancelled check is reported to the page as code 03 with two empty strings.
        shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:fenvetixToJs.faceRecognitonCallBack('03','','')", page(web.webView));

        // Choosing a coupon finishes the container with result code 7 and the coupon number as an
        // extra.
        bridge.getClass().getMethod("fenvetixGetCoupons", String.class, String.class).invoke(bridge, "满减券", "C7");
        assertTrue(web.isFinishing());
        assertEquals(7, shadowOf(web).getResultCode());
        assertEquals("C7", shadowOf(web).getResultIntent().getStringExtra("couponsNumber"));

        bridge.getClass().getMethod("logout").invoke(bridge);
        // Logout starts the login screen and clears the logged-in flag.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
    }

    @Test
    public void everyAgreementAndTheAccountScreensPagesAreServed() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each agreement type except the custom one must be served with its own title in the
        // page's title tag.
        for (ProtocalType type : ProtocalType.values()) {
            if (type == ProtocalType.CUSTOM_PROTOCAL) continue;
            ProtocalActivity.start(login, type);
            // ProtocalActivity.start only records an intent, so the activity is built from it.
            ProtocalActivity p = Robolectric.buildActivity(ProtocalActivity.class, next()).setup().get();
            assertTrue(type.name(), served(page(p.webView)).contains("<title>" + type.title + "</title>"));
        }
        // the login screen's register agreements, the register screen's agreement, the password screen's check page
        login.findViewById(R.id.registerMax).performClick();
        // The register agreements' web view appears only after the click, hence the wait.
        assertTrue(waitFor(() -> login.findViewById(R.id.wv_description) != null));
        assertTrue(served(page(login.findViewById(R.id.wv_description))).contains("REGISTER"));
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("pageType", "register")).setup().get();
        // A phone number is typed first; sending the code then shows a dialog whose web view loads
        // the registration agreement.
        ScriptedSession.type(reg.findViewById(R.id.edit_receipt_phone), "13700137001");
        reg.findViewById(R.id.button_send_security_code).performClick();
        assertTrue(served(page(ShadowDialog.getLatestDialog().findViewById(R.id.web_view))).contains("用户注册协议"));
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ScriptedSession.type(forgot.findViewById(R.id.et_phone_sms_verification), PHONE);
        // The verification-code button shows a dialog whose web view loads the graphic check page.
        forgot.verifyCodeBox.getVerfyCodeButton().performClick();
        assertTrue(served(page(ShadowDialog.getLatestDialog().findViewById(R.id.webview))).contains("图形验证"));
    }

    @Test
    public void sharingFromThePageAndFromWeexMeetsNoWeChatOrQqInstalled() throws Exception {
        DorneLixActivity web = container(new Intent().putExtra("url", server.baseUrl() + "h5/templates/hzuo.html")
                .putExtra("title", "业务合作").putExtra("isShare", true));
        // The isShare extra turns the navigation bar's action button into an enabled share button.
        assertEquals("分享", web.navigationBar.getActionBtn().getText().toString());
        assertTrue(web.navigationBar.getActionBtn().isEnabled());
        web.navigationBar.getActionBtn().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ib_wechat_friend).performClick();
        // The share screen is started for a result with the share type and the page URL as extras.
        Intent share = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals("wechat_friend", share.getStringExtra("type"));
        assertEquals(server.baseUrl() + "h5/templates/hzuo.html", share.getStringExtra("url"));
        // Building the share screen from that intent with no WeChat installed shows the
        // not-installed toast.
        Robolectric.buildActivity(WeiBoFilterRespActivity.class, share).setup();
        assertEquals(web.getString(R.string.share_weixin_uninstall), ShadowToast.getTextOfLatestToast());

        // A Weex page reaches the same share flow through the native event module; this start goes
        // through the application's queue, hence next().
        new WXSDKInstance(web).callModuleMethod("KLCSNativeEventModule", "shareToWeChatMomentWithUrl", "业务合作", server.baseUrl() + "h5/templates/hzuo.html");
        Intent moment = next();
        assertEquals("wechat_moment", moment.getStringExtra("type"));
        // Reset so the assertion below sees only the toast of this second share.
        ShadowToast.reset();
        // With no WeChat installed the share screen finishes right after its toast.
        assertTrue(Robolectric.buildActivity(WeiBoFilterRespActivity.class, moment).setup().get().isFinishing());
        assertEquals(web.getString(R.string.share_weixin_uninstall), ShadowToast.getTextOfLatestToast());

        // QQ (its stand-in): with storage mounted and no mobile QQ, the SDK offers the download
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same share intent with its type switched to qq.
        Robolectric.buildActivity(WeiBoFilterRespActivity.class, new Intent(share).putExtra("type", "qq")).setup();
        assertEquals("请先安装手机QQ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
