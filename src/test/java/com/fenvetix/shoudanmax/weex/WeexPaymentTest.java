/*
 * Drives the app's cashier and scan-pay pages through their weex modules against a local test
 * server, using the card and payer code set as system properties. Setup logs in, waits for the
 * main screen's config, opens the weex session, grants permissions, gives a location fix and plugs
 * the reader. Each test then opens a page with next(), calls module methods on its WXSDKInstance,
 * and waits with step() for the reader's PaymentModel reports among the page's answers. Every
 * screen next() builds is recorded in pages so teardown can destroy it.
 */
package com.fenvetix.shoudanmax.weex;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorledex.swiper.devicemanager.SwiperInfo;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.appcomponent.lakalaweex.http.NativeNetRequest;
import com.fenvetix.appcomponent.paymentManager.bean.PaymentModel;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.pay.CollectionsAmountInputActivity;
import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;
import com.fenvetix.shoudanmax.ui.pay.ScanPayResultActivity;
import com.fenvetix.shoudanmax.ui.pay.business.QuickPaySwipeBusiness;

import app.dorledex.bridge.SessionBridge;
import app.login.LoginContract;
import location.GpsHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.weex.WXSDKInstance;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import server.StubServer;

/**
 * The weex SDK's card-reader modules on the stand-in reader (its card from swiper.card, the payer's code from
 * swiper.qrcode): a card pay on the cashier page (PaymentModule) and the QR trade of the scan-pay panel's "terminal
 * scans" page (QrCodeTranModule), from the logged-in main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPaymentTest {
    static final String PHONE = "13800138000", PASSWORD = "abc12345";
    /**
     * CARD ends with ksn=KSN, and the tests expect the reader to report exactly KSN.
     */
    static final String KSN = "FFFF0102030405060708", CARD = "6222021234567890128=30121011234=;pin=123456;ksn=" + KSN;
    /**
     * Started once in the class's static initialiser and shared by every test.
     */
    static final StubServer server = Backend.start(PHONE, PASSWORD);
    /**
     * Filled by next(); closePages destroys each entry after a test.
     */
    final List<ActivityController<?>> pages = new ArrayList<>();
    MainActivity main;

    /** Logged in, the weex SDK's session open, the host's permissions granted and a location fix; the reader plugged. */
    @Before
    public void logInAndPlugTheReader() {
        Context app = RuntimeEnvironment.getApplication();
        // The address is set first, and the cached client is cleared on the next line so the next
        // client is made after it.
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LklPreferences.getInstance().putString("key_update_data", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password goes to the presenter encrypted, after a current-millis prefix and the
        // "(lklpwd)" separator.
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)" + PASSWORD), ""));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen loads its config asynchronously; waiting here means later steps see a
        // business config.
        waitFor(() -> DataUtils.getInstance().getConfigInfoMax().getBusinessConfig() != null);
        // Drains every intent the main screen queued on start, so next() sees only the screens the
        // test itself starts.
        while (shadowOf(main).getNextStartedActivity() != null) { } // the notification reminder
        // A one-element array lets the callback set a flag the lambda can read; onFail throws so a
        // failed session fails the setup.
        boolean[] session = new boolean[1];
        SessionBridge.getInstance().oauthLogin(new NativeNetRequest.OauthSdkCallBack() {
            @Override public void onFail(String message) { throw new AssertionError(message); }
            @Override public void onSuccess() { session[0] = true; }
        });
        waitFor(() -> session[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GpsHelper gps = GpsHelper.getInstance();
        // Stopping before init resets the singleton, which may still hold state from an earlier
        // test.
        gps.stopLocation();
        gps.init();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // The fix at 31.23, 121.47 is stamped with the current time and simulated before start().
        shadowOf(lm).simulateLocation(fix);
        gps.start();
        // The reader takes its card from swiper.card and the payer's code from swiper.qrcode; card
        // tests append ";ic" before opening the cashier.
        System.setProperty("swiper.card", CARD);
        System.setProperty("swiper.qrcode", "280012345678901234");
        plug(true);
    }

    static void plug(boolean in) {
        // A sticky broadcast replaces the previous one, so a receiver registered later still gets
        // the latest state: state 1 is plugged and 0 is unplugged. plug(false) in a test overrides
        // the setup's plug(true).
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                .putExtra("state", in ? 1 : 0).putExtra("microphone", 1));
    }

    @After
    public void closePages() {
        for (ActivityController<?> c : pages) {
            // Skips pages that are already destroyed.
            if (!c.get().isDestroyed()) c.destroy();
        }
        // Runs work posted during teardown before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen a screen (or the app's context) started, started as the host does. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // Polls both the screen and the application, since some screens are started from the app
        // context. The screen's queue is checked first, and the assignment keeps whichever intent
        // was found.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // Built from the very intent that was started, so its extras reach the screen as they
        // would on a device.
        ActivityController<T> c = Robolectric.buildActivity(type, started[0]).setup();
        pages.add(c);
        return c.get();
    }

    /** The cashier page of a 100.00 collection, as the home swipe business opens it. */
    WXSDKInstance cashier() {
        new QuickPaySwipeBusiness(main).routeAmountInput();
        CollectionsAmountInputActivity input = next(main, CollectionsAmountInputActivity.class);
        // Keys 1, 0, 0 and confirm enter 100, which gives the 100.00 collection.
        for (int key : new int[]{R.id.key_1, R.id.key_0, R.id.key_0, R.id.key_confirm}) input.findViewById(key).performClick();
        return next(input, WxPageActivity.class).mWXSDKInstance;
    }

    /** The reader's report of that step, once it came. */
    static PaymentModel step(WXSDKInstance page, String state) {
        PaymentModel[] found = new PaymentModel[1];
        waitFor(() -> {
            // Scans every answer and keeps the last PaymentModel in the wanted state; the poll
            // repeats until one is there.
            for (Object a : page.getAnswers()) if (a instanceof PaymentModel && state.equals(((PaymentModel) a).state)) found[0] = (PaymentModel) a;
            return found[0] != null;
        });
        return found[0];
    }

    static String macOf(WXSDKInstance page, String amount) throws Exception {
        // Asks the page's PaymentModule for the MAC of a request with busid 18X, the terminal KSN
        // and the given amount.
        return (String) page.callModuleMethod("PaymentModule", "generateMac",
                "{\"busid\":\"18X\",\"termid\":\"" + KSN + "\",\"Amount\":\"" + amount + "\"}");
    }

    @Test
    public void anIcCardPaysOnTheCashierPageThroughThePaymentModule() throws Exception {
        // The ";ic" suffix makes the reader present an IC card, which the card-type assertion
        // below checks.
        System.setProperty("swiper.card", CARD + ";ic");
        WXSDKInstance page = cashier();
        // Starts the reader; its progress arrives as PaymentModel answers, which step() picks out.
        page.callModuleMethod("PaymentModule", "startPayment", JSON.parseObject("{\"busId\":\"18X\",\"amount\":\"100.00\"}"));
        assertEquals(KSN, step(page, "SIGN_UP_SUCCESS").ksn);
        page.callModuleMethod("PaymentModule", "getCurrentKsn");
        // getCurrentKsn answers through the page, so its value is the newest answer.
        assertEquals(KSN, page.getAnswers().get(page.getAnswers().size() - 1));
        // the chip is read for the amount, then the PIN: the page gets what its trade request carries
        SwiperInfo card = step(page, "PIN_INPUT_COMPLETE").cardInfo;
        // The masked number keeps the first six digits (622202) and the last four (0128) of the
        // track's number.
        assertEquals("622202******0128", card.cardNo);
        assertEquals(SwiperInfo.CardType.ICCard, card.cardType);
        assertTrue(card.icc55.startsWith("9F0206000000010000"));
        // the terminal's keys (the page's sign-up), then the MAC of its trade request
        page.callModuleMethod("PaymentModule", "virtualTerminalSignUp2Local",
                "{\"termid\":\"" + KSN + "\",\"tpk\":\"0123456789ABCDEFFEDCBA9876543210\",\"mak\":\"1111111111111111\",\"pik\":\"2222222222222222\",\"telecode\":\"01\"}");
        assertEquals("1", page.getAnswers().get(page.getAnswers().size() - 1));
        assertNotNull(macOf(page, "100.00"));
        // the issuer approved: its answer (tag 91) goes to the card, which gives its TC
        byte[] tag91 = {(byte) 0x91, 0x0A, 1, 2, 3, 4, 5, 6, 7, 8, 0x30, 0x30};
        // Arguments are approval true, the code "123456" and the tag91 bytes in Base64 without
        // line breaks.
        page.callModuleMethod("PaymentModule", "doSecondIssuance", true, "123456", Base64.encodeToString(tag91, Base64.NO_WRAP));
        // After approval the card reports a TC; the refusal test checks that it is null.
        assertNotNull(step(page, "EMV_FINISH").cardInfo.tcValue);
        page.callModuleMethod("PaymentModule", "receiptTranStatus", true);
        step(page, "TRADE_SUCCESS");
    }

    @Test
    public void theTerminalScansPagePaysTheScanPayOrderByThePayersCode() throws Exception {
        // The scan entry opens the scan-pay amount screen.
        main.findViewById(R.id.ll_scan).performClick();
        ScanPayAmountInputActivity input = next(main, ScanPayAmountInputActivity.class);
        // Keys 1, 2, ., 5 enter 12.5. It is read back as "1250" in getTranParams and shown as
        // "12.50元" on the result screen.
        for (int key : new int[]{R.id.key_1, R.id.key_2, R.id.key_dot, R.id.key_5, R.id.key_confirm}) input.findViewById(key).performClick();
        // The receive-QR entry is found only after confirm, so the test waits for it.
        waitFor(() -> input.findViewById(R.id.ll_receive_qr) != null);
        input.findViewById(R.id.ll_receive_qr).performClick();
        WXSDKInstance page = next(input, WxPageActivity.class).mWXSDKInstance;
        page.callModuleMethod("PaymentModule", "startPayment", JSON.parseObject("{\"busId\":\"18X\"}"));
        step(page, "SIGN_UP_SUCCESS");
        // Round-trips the module's answer through JSON to get a Map whatever its returned type.
        Map<?, ?> order = JSON.parseObject(JSON.toJSONString(page.callModuleMethod("QrCodeTranModule", "getTranParams")));
        assertEquals("1250", order.get("amount"));
        // The amount is passed in the same units as the order's "1250".
        page.callModuleMethod("QrCodeTranModule", "startSweepCode", 1250, KSN);
        // The result screen is started from the amount screen, not from the weex page.
        ScanPayResultActivity result = next(input, ScanPayResultActivity.class);
        assertEquals("12.50元", ((TextView) result.findViewById(R.id.tv_amount)).getText().toString());
        assertTrue(JSON.toJSONString(page.getAnswers()).contains("\"statusCode\":\"1002\""));
        // the page's query of its order: paid
        page.callModuleMethod("KLCSNativeEventModule", "scanPayQuery", Map.of("mfbpOrderNo", order.get("orderNo")));
        waitFor(() -> JSON.toJSONString(page.getAnswers()).contains("\"isSuccess\":true"));
    }

    @Test
    public void withoutTheReaderNeitherModuleStarts() throws Exception {
        // Replaces setup's sticky plug broadcast before the cashier page opens.
        plug(false);
        WXSDKInstance page = cashier();
        page.callModuleMethod("PaymentModule", "startPayment", JSON.parseObject("{\"busId\":\"18X\",\"amount\":\"100.00\"}"));
        // 10000 here matches 100.00 in the units used by the scan-pay test's 1250.
        page.callModuleMethod("QrCodeTranModule", "startSweepCode", 10000, KSN);
        waitFor(() -> JSON.toJSONString(page.getAnswers()).contains("\"statusCode\":\"1003\""));
        for (Object a : page.getAnswers()) {
            // Answers that are not PaymentModel pass; any PaymentModel must be SEARCHING or
            // DEVICE_UNPLUGGED, so no later reader step was reached.
            assertTrue(!(a instanceof PaymentModel) || "SEARCHING".equals(((PaymentModel) a).state) || "DEVICE_UNPLUGGED".equals(((PaymentModel) a).state));
        }
    }

    @Test
    public void theIssuersRefusalLeavesTheCardWithoutTc() throws Exception {
        System.setProperty("swiper.card", CARD + ";ic");
        WXSDKInstance page = cashier();
        page.callModuleMethod("PaymentModule", "startPayment", JSON.parseObject("{\"busId\":\"18X\",\"amount\":\"100.00\"}"));
        // The refusal is sent only after the PIN step, the same point where the approving test
        // sends its approval.
        step(page, "PIN_INPUT_COMPLETE");
        // a refusal (e.g. a wrong PIN, code 55): the card is told, it gives no TC
        page.callModuleMethod("PaymentModule", "doSecondIssuance", false, "", "");
        // The EMV step still finishes, but without a TC.
        assertNull(step(page, "EMV_FINISH").cardInfo.tcValue);
    }
}
