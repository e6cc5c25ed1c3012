/*
 * Drives the merchant app's payment flows in Robolectric against one stub backend, always starting
 * from a logged-in main screen. Before each test the app is pointed at the stub and logged in
 * through the login presenter, and the main screen is built once the stub's business config has
 * loaded. After each test the scan-pay and D0 statuses that tests change on the shared server are
 * put back. Static helpers follow started intents, start the next screen as the host would, tap
 * keypad keys, fake location, find the shown dialog and press its last button, and hand weex page
 * results to the native callback module.
 */
package com.fenvetix.shoudanmax.pay;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.appcomponent.lakalaweex.http.NativeNetRequest;
import com.fenvetix.appcomponent.lakalaweex.manager.ActivityManager;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.drawopen.DrawOpenActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.pay.CollectionsAmountInputActivity;
import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;
import com.fenvetix.shoudanmax.ui.pay.TradeResultSuccessActivity;
import com.fenvetix.shoudanmax.ui.pay.business.QuickPaySwipeBusiness;
import com.fenvetix.shoudanmax.ui.pay.ScanPayResultActivity;

import app.dorledex.bridge.SessionBridge;
import app.navigation.NativeNavigator;
import com.module.base.config.NativeType;
import dialog.CommonDialogFragment;
import app.login.LoginContract;
import location.GpsHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.apache.weex.WXSDKInstance;
import server.StubServer;
import java.net.ServerSocket;

/** Scan pay, order collection, deposit, D0 opening and reader binding from the logged-in main screen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    static final String PHONE = "13800138000", PASSWORD = "abc12345";
    static final StubServer server = Backend.start(PHONE, PASSWORD);
    MainActivity main;

    @Before
    public void logInAndOpenMain() {
        // Set before the login so every request goes to the stub; the cached ApiClient is dropped
        // so it is built again against this URL.
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LklPreferences.getInstance().putString("key_update_data", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password is encrypted together with the current time in millis and the "(lklpwd)"
        // marker; waitForLogin blocks until the presenter's login has finished.
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)" + PASSWORD), ""));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the config is loaded, the scan-pay label has its text and both statuses have
        // code "01", so a test starts from the server's state and not from one loaded earlier.
        waitFor(() -> DataUtils.getInstance().getConfigInfoMax().getBusinessConfig() != null
                && "扫码收款".contentEquals(((TextView) main.findViewById(R.id.scanpaytext)).getText())
                // the server's statuses (each test's change is undone after it), not those an earlier test loaded
                && "01".equals(DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantScanPay().getCode())
                && "01".equals(DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantD0().getCode()));
        // Drains every intent started so far, so next() in a test only sees intents that its own
        // steps start.
        while (shadowOf(main).getNextStartedActivity() != null) { } // the notification reminder
    }

    @After
    public void reopenScanPay() {
        // Writes straight into the server's config JSON; fluentPut returns the same object, so put
        // chains on it to set status "1" and code "01" together.
        server.configOf(PHONE).getJSONObject("businessStatus").getJSONObject("merchantScanPay").fluentPut("status", "1").put("code", "01");
        server.setState(PHONE, "merchantD0", "01");
    }

    /** The next intent that a screen (or the app's context) started. */
    static Intent next(Activity from) {
        // A one-element array, because the lambda cannot assign a local; the screen's own starts
        // are checked before the application context's.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the activity that a screen asked for, as the host would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = next(from);
        // Checking the class name first makes a wrong screen fail here with a clear message, not
        // later while it is built.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The activity is built with the started intent, so its extras reach the new screen.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static void keys(Activity a, int... ids) {
        // Clicks each id in the given order, so keys(a, key_1, key_2) types "12"; an id missing
        // from the layout gives a NullPointerException.
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    /** The host's answers: location granted and on; no fix yet. */
    static LocationManager allowLocation() {
        // Grants both location permissions and turns on location and the GPS provider on the
        // shadow LocationManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GpsHelper gps = GpsHelper.getInstance();
        // Stopping and then starting the helper resets it, and zeroing the coordinates keeps a fix
        // from an earlier test from carrying over.
        gps.stopLocation();
        gps.init();
        gps.latitude = gps.longitude = 0;
        return lm;
    }

    /** ... and a fix at (lat, lng). */
    static void locate(double lat, double lng) {
        LocationManager lm = allowLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The fix is fed to the shadow before the helper is started, so it already exists when the
        // helper begins locating.
        shadowOf(lm).simulateLocation(fix);
        GpsHelper.getInstance().start();
    }

    /** The dialog (CommonDialogFragment) that a screen shows. */
    static CommonDialogFragment dialog(FragmentActivity a) {
        CommonDialogFragment[] shown = new CommonDialogFragment[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only an added fragment whose dialog exists counts; if several match, the last
                // one in the manager's list wins.
                if (f instanceof CommonDialogFragment && f.isAdded() && ((CommonDialogFragment) f).getDialog() != null) {
                    shown[0] = (CommonDialogFragment) f;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    static void confirm(CommonDialogFragment d) {
        // The confirming button is taken to be the last one, and idling the main looper runs the
        // work the click posts before the test checks its effect.
        d.buttons[d.buttons.length - 1].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * String.format puts the amount into tradeInfo, so "100.00" gives "amount":"100.00" with
     * retCode "00".
     */
    static final String SUCCESS = "{\"retCode\":\"00\",\"retMsg\":\"交易成功\",\"retData\":{\"outCode\":\"000000\",\"tradeInfo\":"
            + "{\"retcode\":\"00\",\"amount\":\"%s\",\"sid\":\"1\"}}}";

    ScanPayAmountInputActivity scanPayAmount(int... keys) {
        main.findViewById(R.id.ll_scan).performClick();
        ScanPayAmountInputActivity input = next(main, ScanPayAmountInputActivity.class);
        keys(input, keys);
        return input;
    }

    @Test
    public void scanPayOf1250ReachesItsResultAndTodaysAmount() {
        locate(31.23, 121.47);
        // Keys 1, 2, dot, 5 enter 12.5, which the result screen shows as "12.50元" and the home
        // screen as "¥12.50".
        ScanPayAmountInputActivity input = scanPayAmount(R.id.key_1, R.id.key_2, R.id.key_dot, R.id.key_5, R.id.key_confirm);
        // Waits for the QR option to exist; without a location fix it never appears (see the
        // location-limit test).
        waitFor(() -> input.findViewById(R.id.ll_my_qr) != null);
        input.findViewById(R.id.ll_my_qr).performClick();
        ScanPayResultActivity result = next(input, ScanPayResultActivity.class);
        assertEquals("12.50元", ((TextView) result.findViewById(R.id.tv_amount)).getText().toString());
        result.findViewById(R.id.btn_back).performClick();
        // Pulls the home screen's refresh, so today's collected amount is loaded again and
        // includes the new trade.
        main.homeFragment.refreshLayout.autoRefresh();
        waitFor(() -> "¥12.50".contentEquals(main.homeFragment.collectionText.getText()));
    }

    /** The weex SDK's session (its pages open only with it), as the login's privacy step gets it. */
    static void sdkSession() {
        boolean[] done = new boolean[1];
        // onFail throws an AssertionError from inside the callback, while success only sets the
        // flag that waitFor polls.
        SessionBridge.getInstance().oauthLogin(new NativeNetRequest.OauthSdkCallBack() {
            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** A weex page (its JS is not in the repo) hands back its result, as the cashier page does. */
    static void pageResult(String json) throws Exception {
        // Uses a fresh instance that no page owns, calling onPagesBack on NativeCallBackModule
        // with the parsed JSON, so a result can reach the native side without a running page.
        new WXSDKInstance(RuntimeEnvironment.getApplication()).callModuleMethod("NativeCallBackModule", "onPagesBack", JSON.parseObject(json));
    }

    @Test
    public void cloudFlashOrderIsPaidAtTheCashierToTheSuccessScreen() throws Exception {
        locate(31.23, 121.47);
        sdkSession();
        new QuickPaySwipeBusiness(main).routeAmountInput(); // the merchant's swipe status is "1": deposit check, then the amount
        CollectionsAmountInputActivity input = next(main, CollectionsAmountInputActivity.class);
        // Keys 1, 0, 0 give 100, which is stored in preferences as "100.00" before the cashier
        // page opens.
        keys(input, R.id.key_1, R.id.key_0, R.id.key_0, R.id.key_confirm);
        Intent cashier = next(input);
        assertEquals(WxPageActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier is a WxPageActivity whose url ends in the MERCHANT_RECEIPT path.
        assertTrue(cashier.getStringExtra("url").endsWith(FenvetixWeex.BusinessType.MERCHANT_RECEIPT.path));
        assertEquals("100.00", SPUtils.getString("swipeAmount"));
        pageResult(String.format(SUCCESS, "100.00"));
        // The success screen is started from the amount screen that opened the cashier.
        TradeResultSuccessActivity result = next(input, TradeResultSuccessActivity.class);
        assertEquals("收款成功", ((TextView) result.findViewById(R.id.tv_result_message)).getText().toString());
        assertEquals("¥100.00", ((TextView) result.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void aDueDepositIsPaidAtTheCashier() throws Exception {
        // A due deposit of 99.00; the finally block clears it so later tests see no deposit on the
        // shared server.
        server.setDeposit(PHONE, "99.00");
        try {
            sdkSession();
            NativeNavigator.getInstance().openNativeType(main, NativeType.DEPOSIT_SWIPE);
            assertEquals(WxPageActivity.class.getName(), next(main).getComponent().getClassName());
            assertEquals("99.00", SPUtils.getString("swipeAmount"));
            // The deposit is told apart from an ordinary sale by businessId "DEPOSIT", and its
            // success message differs.
            assertEquals("DEPOSIT", SPUtils.getString("businessId"));
            pageResult(String.format(SUCCESS, "99.00"));
            TradeResultSuccessActivity result = next(main, TradeResultSuccessActivity.class);
            assertEquals("会员费交付成功", ((TextView) result.findViewById(R.id.tv_result_message)).getText().toString());
            assertEquals("¥99.00", ((TextView) result.findViewById(R.id.tv_amount)).getText().toString());
        } finally {
            server.setDeposit(PHONE, null);
        }
    }

    @Test
    public void drawOpenOpensD0AndRemindsOfTheCertification() {
        NativeNavigator.getInstance().openNativeType(main, NativeType.DRAW_OPEN);
        // With the D0 code "01" that setup waits for, DRAW_OPEN opens the opening screen and not a
        // dialog.
        DrawOpenActivity open = next(main, DrawOpenActivity.class);
        open.findViewById(R.id.btn_skb_input_money).performClick();
        CommonDialogFragment remind = dialog(open);
        assertEquals(open.getString(R.string.certification_remind), remind.message);
        confirm(remind);
        // Confirming the reminder starts the main screen.
        assertEquals(MainActivity.class.getName(), next(open).getComponent().getClassName());
        // Waits until the reloaded config shows D0 status "1", so the second click is sent while
        // D0 is already open.
        waitFor(() -> "1".equals(DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantD0().getStatus()));
        // open already: the server refuses a second opening, and the screen shows why
        open.findViewById(R.id.btn_skb_input_money).performClick();
        waitFor(() -> "D0提款已开通".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** DRAW_OPEN of a merchant whose D0 status (status "0") has the code the server gives it. */
    CommonDialogFragment drawOpenWith(String code) {
        // Changes the server's D0 code, then reloads the config and waits until it has the new
        // code, so DRAW_OPEN reads the new state; its dialog shows on the main screen.
        server.setState(PHONE, "merchantD0", code);
        SessionBridge.getInstance().loadConfig(main, false, null);
        waitFor(() -> code.equals(DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantD0().getCode()));
        NativeNavigator.getInstance().openNativeType(main, NativeType.DRAW_OPEN);
        return dialog(main);
    }

    @Test
    public void d0OfAMerchantNotOpenedAsksToOpenIt() {
        // Code "07": the dialog asks to open a merchant first, and its last button reads "去开通".
        CommonDialogFragment open = drawOpenWith("07");
        assertEquals("请先开通商户", open.message);
        assertEquals("去开通", open.buttons[open.buttons.length - 1].getText().toString());
    }

    @Test
    public void d0InReviewShowsItAndOpensTheMerchantPage() {
        // The session is needed first, since confirming this dialog opens a weex page.
        sdkSession();
        CommonDialogFragment review = drawOpenWith("03");
        assertEquals("商户资料审核中", review.message);
        confirm(review);
        Intent page = next(main);
        assertEquals(WxPageActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void scanPayWithoutAFixShowsTheLocationLimit() {
        // The flag object is changed in place in the server's config; the finally block puts
        // "false" back for the other tests.
        JSONObject limit = server.configOf(PHONE).getJSONObject("businessSwitch").getJSONObject("scanpay")
                .getJSONObject("MPOS_SCAN_PAY_LOCATION_LIMIT");
        limit.put("flag", "true");
        try {
            SessionBridge.getInstance().loadConfig(main, false, null);
            waitFor(() -> "true".equals(DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessSwitch()
                    .getScanpay().getMPOS_SCAN_PAY_LOCATION_LIMIT().getFlag()));
            // Location is allowed and on, but no fix is simulated, so the coordinates stay 0.
            allowLocation();
            ScanPayAmountInputActivity input = scanPayAmount(R.id.key_8, R.id.key_confirm);
            waitFor(() -> "请开启定位后再收款".equals(ShadowToast.getTextOfLatestToast()));
            // The QR option is never added without a fix.
            assertEquals(null, input.findViewById(R.id.ll_my_qr));
        } finally {
            limit.put("flag", "false");
        }
    }

    @Test
    public void anOrderFromOutsideTheRegionIsRefusedWithItsDialog() {
        // A fix outside the region; the refusal dialog shows on the amount screen after confirming
        // the amount 5.
        locate(48.85, 2.35);
        new QuickPaySwipeBusiness(main).routeAmountInput();
        CollectionsAmountInputActivity input = next(main, CollectionsAmountInputActivity.class);
        keys(input, R.id.key_5, R.id.key_confirm);
        assertEquals("根据监管要求，您当前所在的国家或地区暂不能进行收单交易", dialog(input).message);
    }

    /** The scan-pay status waits for a reader (code 05): ll_scan's operation dialog opens the reader's check page. */
    WxPageActivity checkTerminalPage() {
        JSONObject scan = server.configOf(PHONE).getJSONObject("businessStatus").getJSONObject("merchantScanPay");
        // Status "0" with code "05"; @After restores status "1" and code "01".
        scan.fluentPut("status", "0").put("code", "05");
        SessionBridge.getInstance().loadConfig(main, false, null);
        waitFor(() -> "05".equals(DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantScanPay().getCode()));
        // The session comes first because the dialog's button opens a weex page.
        sdkSession();
        main.findViewById(R.id.ll_scan).performClick();
        confirm(dialog(main)); // 去绑定
        Intent page = next(main);
        assertTrue(page.getStringExtra("url").endsWith(FenvetixWeex.BusinessType.CHECK_TERMINAL.path));
        // Built with the page intent so the page has its url.
        return Robolectric.buildActivity(WxPageActivity.class, page).setup().get();
    }

    @Test
    public void aNewReaderIsBoundAndTheAmountOpens() throws Exception {
        WxPageActivity page = checkTerminalPage();
        // Sent through the page's own weex instance: an unbound reader with a reader number leads
        // to the new-reader alert.
        page.mWXSDKInstance.callModuleMethod("NativeCallBackModule", "onPagesBack",
                JSON.parseObject("{\"retCode\":\"00\",\"retData\":{\"isBind\":false,\"psamNo\":\"CBC8E0000001\",\"mobileNum\":\"" + PHONE + "\"}}"));
        assertFalse(page.isFinishing()); // the binding's dialogs show on the page, the top screen
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("发现新刷卡器"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 现在绑定
        // Runs the work the positive button posts before the event callback is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // the event page binds the reader in the SDK and answers
        new WXSDKInstance(RuntimeEnvironment.getApplication()).callModuleMethod("NativeCallBackModule", "onEventCallBack",
                JSON.parseObject("{\"retCode\":\"00\",\"retMsg\":\"绑定成功\"}"));
        // The result dialog shows on whichever activity is on top, which is why the top activity
        // is asked for.
        CommonDialogFragment bound = dialog(ActivityManager.getInstance().getTopActivity());
        assertEquals("绑定成功", bound.message);
        confirm(bound);
        assertTrue(page.isFinishing()); // 确定 closes the page, once: the main screen stays
        assertFalse(main.isFinishing());
        // After binding, the main screen starts the amount input and the scan-pay status is "1".
        next(main, ScanPayAmountInputActivity.class);
        assertEquals("1", DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantScanPay().getStatus());
    }

    @Test
    public void bindFailuresShowTheirMessage() throws Exception {
        checkTerminalPage();
        // the page's own failure goes back to the business
        pageResult("{\"retCode\":\"02\",\"retMsg\":\"未检测到刷卡器\"}");
        waitFor(() -> "未检测到刷卡器".equals(ShadowToast.getTextOfLatestToast()));
        // the server refuses the bind (no reader number): "02", its message in a dialog, then to the business
        WxPageActivity page = checkTerminalPage();
        pageResult("{\"retCode\":\"00\",\"retData\":{\"isBind\":false,\"mobileNum\":\"" + PHONE + "\"}}");
        CommonDialogFragment refused = dialog(page);
        assertEquals("缺少终端号", refused.message);
        confirm(refused);
        assertTrue(page.isFinishing());
        waitFor(() -> "缺少终端号".equals(ShadowToast.getTextOfLatestToast()));
        // a bound reader whose status the server can't be asked for: "01", the network message in a dialog
        WxPageActivity bound = checkTerminalPage();
        // Port 0 picks a free port, and the socket is closed when try ends, so the URL points at a
        // port with nothing listening; the client is dropped again so requests use it, and the
        // next test's setup puts the stub URL back.
        try (ServerSocket gone = new ServerSocket(0)) {
            EnvConfig.server = "http://localhost:" + gone.getLocalPort() + "/";
        }
        ApiClient.instance = null;
        // An already bound reader leads to a status request, which fails with the network message
        // in a dialog.
        pageResult("{\"retCode\":\"00\",\"retData\":{\"isBind\":true,\"psamNo\":\"CBC8E0000001\"}}");
        assertEquals(main.getString(R.string.msg_network_exception), dialog(bound).message);
    }

    @Test
    public void theKeypadRefusesZeroAndTakesAnExpression() {
        // An amount of 0 is refused with a toast and no screen is started.
        ScanPayAmountInputActivity input = scanPayAmount(R.id.key_0, R.id.key_confirm);
        assertEquals("请输入正确的交易金额", ShadowToast.getTextOfLatestToast());
        // 10 + 2.5 = 12.5 shown in the result field.
        keys(input, R.id.key_1, R.id.key_0, R.id.key_plus, R.id.key_2, R.id.key_dot, R.id.key_5, R.id.key_equals);
        assertEquals("12.5", ((TextView) input.findViewById(R.id.dorledex_result)).getText().toString());
        // The expression goes on from 12.5: 12.5 − 1000 = −987.5, shown in the calculator's result
        // field.
        keys(input, R.id.key_min, R.id.key_1, R.id.key_0, R.id.key_0, R.id.key_0, R.id.key_equals);
        assertEquals("-987.5", ((TextView) input.findViewById(R.id.dorledex_calculator_rslt)).getText().toString());
    }
}
