/*
 * Drives NativeNavigator from a logged-in main screen and checks what it does for every
 * NativeType, every home menu entry the server returns, the first two INDEX banners and a few
 * hand-made links. Before each test the login presenter signs in against a StubServer shared by
 * the whole class, then MainActivity is built and its business config is awaited. Each probe calls
 * drain to clear earlier starts, dialogs and toasts, calls the navigator, then calls outcome,
 * which polls the main looper until a start, toast or showing dialog appears and turns it into a
 * string to compare.
 */
package com.fenvetix.shoudanmax.routes;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.login.LoginContract;
import app.navigation.NativeNavigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.bean.AppMenuBean;
import com.common.ui.bean.CommonAdverBean;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.koalajs.KoalaJSActivity;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.about.*;
import com.fenvetix.shoudanmax.ui.auth.*;
import com.fenvetix.shoudanmax.ui.drawopen.DrawOpenActivity;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.AllBusinessActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.main.PushMsgOpenActivity;
import com.fenvetix.shoudanmax.ui.more.MoreActivity;
import com.fenvetix.shoudanmax.activityMax.login.LoginMsgActivity;
import com.fenvetix.shoudanmax.ui.more.PushSwitchActivity;
import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;
import com.fenvetix.shoudanmax.activityMax.invitation.InvitationSecondActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.module.base.config.NativeType;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Routes: every NativeType, home menu item, banner and lklmpos link goes through NativeNavigator to its target. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    /**
     * The same account is passed to Backend.start at class setup and to the login in each test,
     * and the password literal appears in both places, so the two must change together.
     */
    static final String PHONE = "13600136000";
    /**
     * The toast text shown for a target the navigator has no case for; menusBannersAndLinks treats
     * it as a route that failed.
     */
    static final String BUILDING = "业务正在建设，敬请期待。";
    /**
     * Started once for the class; each test points EnvConfig.server at it again before logging in.
     */
    static StubServer server;
    /**
     * Host of every route, rebuilt for each test; outcome and drain read starts from this
     * activity's shadow only.
     */
    MainActivity main;

    @BeforeClass
    public static void startServer() {
        server = Backend.start(PHONE, "abc12345");
    }

    /**
     * Sleeps 10 ms and idles the main looper each round, so posted work and callbacks from network
     * threads get to run; with ms of 5000 that is at most 500 rounds. It returns the final value
     * instead of failing, and evaluates the condition once more after the loop, so a condition
     * that turned true during the last idle is still reported.
     */
    static boolean waitFor(BooleanSupplier cond, int ms) throws InterruptedException {
        for (int t = 0; !cond.getAsBoolean() && t < ms; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return cond.getAsBoolean();
    }

    /** Logs in (the login screen's presenter) and opens the main screen, the routes' host. */
    @Before
    public void loginAndOpenMain() throws Exception {
        EnvConfig.server = server.baseUrl();
        // Clears the cached client after EnvConfig.server is set, so no client from an earlier
        // test is reused.
        ApiClient.instance = null;
        LklPreferences.getInstance().putString("key_update_data", ""); // no update prompt over the routes
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password goes through CommonEncrypt.loginEncrypt with the current time and a fixed
        // marker in front, built the same way as in SwipeTest; waitForLogin waits for the login to
        // finish.
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)abc12345"), ""));
        // Fails the setup unless a non-empty accessToken shows up within 10 s; the weex SDK routes
        // in everyNativeType rely on it.
        assertTrue(waitFor(() -> !SPUtils.getString("accessToken").isEmpty(), 10000)); // the weex SDK's session
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The result is ignored: if the business config is still null after 5 s the test goes on,
        // and the routes that need it then fail in their own assertions.
        waitFor(() -> DataUtils.getInstance().getConfigInfoMax().getBusinessConfig() != null, 5000);
        // Removes whatever main started or showed while it was created, so the first probe sees
        // only its own outcome.
        drain();
    }

    void drain() {
        // The empty body is intended: each call pops one recorded start, so the loop empties the
        // queue.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        // Dismisses the showing dialogs one at a time and idles the looper after each dismissal,
        // so the removal completes before dialog() is asked again.
        for (DialogFragment d; (d = dialog()) != null; shadowOf(Looper.getMainLooper()).idle()) d.dismissAllowingStateLoss();
        // Without this reset, outcome would report a toast left over from an earlier route.
        ShadowToast.reset();
    }

    /** What a route did: the started activity's class (or action), else the toast, else "dialog" (closed again), else "-". */
    String outcome(int ms) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in this
        // one-element array instead of asking again; the started[0] check comes first so that a
        // kept intent is never replaced.
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(main).getNextStartedActivity()) != null
                || ShadowToast.getTextOfLatestToast() != null || dialog() != null, ms);
        // Precedence: a started activity beats a toast, which beats a dialog, and "-" means none
        // of them appeared within ms. For example, a route that both toasts and starts a screen
        // reports the screen.
        if (started[0] != null) {
            // An explicit intent reports its class name and an implicit one its action, which is
            // how PERMISSION_SETTING's settings action is matched.
            return started[0].getComponent() != null ? started[0].getComponent().getClassName() : started[0].getAction();
        }
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        DialogFragment d = dialog();
        if (d == null) return "-";
        // The dialog is closed so it cannot satisfy the next probe's wait.
        d.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        return "dialog";
    }

    /**
     * Returns the first fragment in manager order whose dialog is showing; dismissed fragments
     * that are still attached are skipped.
     */
    DialogFragment dialog() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /**
     * Fully qualified class name, the same form outcome returns for an explicit intent.
     */
    static String name(Class<?> c) { return c.getName(); }

    @Test
    public void everyNativeType() throws Exception {
        // A duplicated put overwrites the earlier value and leaves the size short, so the size
        // check after the puts fails both when a NativeType has no entry and when one is listed
        // twice.
        Map<NativeType, String> want = new EnumMap<>(NativeType.class);
        // screens started directly
        want.put(NativeType.BIND_CARD_LIST, name(CardListActivity.class));
        want.put(NativeType.AUTH_SERVICE, name(AuthServiceActivity.class));
        want.put(NativeType.PASSWORD_MANAGE, name(SafetyManagementActivity.class));
        want.put(NativeType.ALLBUSINESSMENUE, name(AllBusinessActivity.class));
        want.put(NativeType.ABOUT, name(AccountAboutFenvetixActivity.class));
        want.put(NativeType.MORE, name(MoreActivity.class));
        want.put(NativeType.KEEP, name(FollowActivity.class));
        want.put(NativeType.PRIVACY, name(PrivacyActivity.class));
        want.put(NativeType.ACCOUNTSECURITYMENUE, name(AccountSecurityMenueActivity.class));
        want.put(NativeType.PUSH_SWITCH, name(PushSwitchActivity.class));
        want.put(NativeType.PUSH_MSG_OPEN, name(PushMsgOpenActivity.class));
        want.put(NativeType.HELP, name(ProtocalActivity.class));
        want.put(NativeType.HELP2, name(ProtocalActivity.class));
        want.put(NativeType.PRODUCTDESCRIPTION, name(ProtocalActivity.class));
        // An implicit intent, so outcome yields the action string and the resolve check below
        // skips it because it does not start with "com.".
        want.put(NativeType.PERMISSION_SETTING, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // business helpers that check the merchant, config or session with the server first
        want.put(NativeType.DRAW_OPEN, name(DrawOpenActivity.class));
        want.put(NativeType.BIND_CREDIT_CARD, name(BindCardActivity.class));
        want.put(NativeType.VIEW_LIMIT, name(CardLimitActivity.class));
        want.put(NativeType.SCAN_PAY, name(ScanPayAmountInputActivity.class));
        want.put(NativeType.KEFU, name(DorneLixActivity.class));
        want.put(NativeType.MERCHANT_MANAGER, name(WxPageActivity.class));
        want.put(NativeType.MERCHANT_MANAGER2, name(WxPageActivity.class));
        // swipe and cloud flash: after the previous-version and merchant checks, the collection screen
        want.put(NativeType.RECEIPT_SWIPE, "com.dorledex.swiper.activity.CollectionPaymentActivity");
        want.put(NativeType.CLOUD_FLASH, "com.dorledex.swiper.activity.CollectionPaymentActivity");
        // weex (KLCS) pages
        for (NativeType t : new NativeType[]{NativeType.TRANSACTION_RECORDS, NativeType.COLLLECTION_RECORD,
                NativeType.CONVENIENT_TRANSACTION_RECORD, NativeType.WITHDRAWAL_RECORD, NativeType.SHUA_GOU_FAN,
                NativeType.MY_INVITE_DETAIL_REDPACKAGE, NativeType.MY_INVITE_DETAIL_PEOPLE, NativeType.MY_INVITE_DETAIL_FEE}) {
            want.put(t, name(WxPageActivity.class));
        }
        // weex SDK pages: the login opened the SDK's session
        for (NativeType t : new NativeType[]{NativeType.MESSAGE_CENTER, NativeType.UPDATE_ACCOUNT, NativeType.BIND_SWIPER, NativeType.CREDIT_PAYMENT}) {
            want.put(t, name(WxPageActivity.class));
        }
        want.put(NativeType.INVIATION, "-");           // accepted, does nothing
        want.put(NativeType.INVIATIONSECOND, name(InvitationSecondActivity.class)); // the member screen's invite link
        want.put(NativeType.APPLY_MERCHANT, "-");      // the merchant is already opened: nothing to apply for
        want.put(NativeType.DEPOSIT_SWIPE, "已缴押金");  // the server says no deposit is due
        want.put(NativeType.LOG_OUT, "dialog");        // asks for confirmation
        want.put(NativeType.LOGIN_MSG_SHOW, name(LoginMsgActivity.class)); // the older version's merchant-info gate
        want.put(NativeType.COMMIT_BUSINESS_INFO_STOCK, BUILDING); // no case in the navigator
        // Keeps the table complete: adding a constant to NativeType without an expected outcome
        // fails here before any route runs.
        assertEquals("every NativeType has an expected outcome", NativeType.values().length, want.size());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (NativeType t : NativeType.values()) {
            // Drains before each route so an earlier route's start, toast or dialog is not counted
            // for this one.
            drain();
            NativeNavigator.getInstance().openNativeType(main, t);
            String expected = want.get(t);
            // Reaching "-" means waiting out the whole timeout, so routes expected to do nothing
            // get only 500 ms; the others get 5000 ms for server round trips.
            String got = outcome(expected.equals("-") ? 500 : 5000);
            assertEquals(t.name(), expected, got);
            // Toast text, "dialog", "-" and action strings do not start with "com.", so only
            // class-name outcomes get the manifest check.
            if (got.startsWith("com.")) { // a declared activity of the build
                // Checks that the target is an activity the package manager resolves, not just a
                // class name placed in the intent.
                assertNotNull(t.name(), pm.resolveActivity(new Intent().setClassName(main, got), 0));
            }
        }
    }

    @Test
    public void menusBannersAndLinks() throws Exception {
        JSONObject business = server.content("business");
        for (Object item : business.getJSONArray("HOME")) {
            // Each HOME entry is converted with fastjson into the AppMenuBean that openMenu takes.
            AppMenuBean menu = JSON.toJavaObject((JSONObject) item, AppMenuBean.class);
            drain();
            NativeNavigator.getInstance().openMenu(main, menu);
            String got = outcome(5000);
            // each of the server's home entries names a page the navigator knows
            assertTrue(menu.getUrl() + " -> " + got, !got.equals(BUILDING) && !got.equals("-"));
        }
        // banners: a web page opens in the web container with its title; a native link opens the page
        CommonAdverBean web = JSON.toJavaObject(server.content("ads").getJSONArray("INDEX").getJSONObject(0), CommonAdverBean.class);
        drain();
        // Read right away without polling, so the web banner's start has to happen inside
        // openAdUrl; a later start would leave page null.
        NativeNavigator.getInstance().openAdUrl(main, web);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(name(DorneLixActivity.class), page.getComponent().getClassName());
        assertEquals(web.getAdUrl(), page.getStringExtra("url"));
        assertEquals("收款到账快", page.getStringExtra("title"));
        // The second INDEX banner is a native link; it goes through outcome because that page may
        // wait on the server.
        CommonAdverBean nativeAd = JSON.toJavaObject(server.content("ads").getJSONArray("INDEX").getJSONObject(1), CommonAdverBean.class);
        drain();
        NativeNavigator.getInstance().openAdUrl(main, nativeAd);
        assertEquals(name(ScanPayAmountInputActivity.class), outcome(5000));

        // a name no NativeType has: the under-construction toast, nothing opens
        assertEquals(BUILDING, open(new AppMenuBean("x", "lklmpos://native?launch=NoSuchPage", "", "1")));
        // lklmpos without launch falls through to the web container; koalajs opens its page with the url after "="
        assertEquals(name(DorneLixActivity.class), open(new AppMenuBean("x", "lklmpos://native?page=1", "", "1")));
        drain();
        // The koalajs link carries the server's base URL plus k.html after "url=", and the
        // assertions below expect that whole text as the url extra.
        NativeNavigator.getInstance().openMenu(main, new AppMenuBean("x", "koalajs://open?url=" + server.baseUrl() + "k.html", "", "1"));
        Intent koala = shadowOf(main).getNextStartedActivity();
        assertEquals(name(KoalaJSActivity.class), koala.getComponent().getClassName());
        assertEquals(server.baseUrl() + "k.html", koala.getStringExtra("url"));
        // The literal string "null" as the link, not a null reference.
        assertEquals("-", open(new AppMenuBean("x", "null", "", "1"))); // no target: nothing happens
    }

    /**
     * Waits only 500 ms, which suits routes that act at once or not at all; a route that waits
     * longer on the server would read as "-".
     */
    String open(AppMenuBean menu) throws InterruptedException {
        drain();
        NativeNavigator.getInstance().openMenu(main, menu);
        return outcome(500);
    }
}
