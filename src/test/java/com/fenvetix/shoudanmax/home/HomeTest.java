/*
 * Drives the logged-in main screen under Robolectric against one StubServer that every test of the
 * class shares. Before each test, logIn goes through the login presenter. Each test then seeds
 * server content such as trades, unread messages, ads or menus, builds MainActivity, and polls
 * with waitFor until replies from other threads reach the views. The server is static and outlives
 * each test, so tests that change its content restore it in finally blocks, and settle drains
 * replies still in flight.
 */
package com.fenvetix.shoudanmax.home;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.bean.AppMenuBean;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.component.AdForPointerScreenViewPager;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

import app.login.LoginContract;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import server.StubServer;
import storage.DeviceTable;

/** The logged-in start: the main screen's tabs, the home load, its ads, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String PHONE = "13800138000", PASSWORD = "abc12345";
    /**
     * Started once, when the class loads, with this single user; every test logs in as that user
     * and sees any content an earlier test left unrestored.
     */
    static final StubServer server = Backend.start(PHONE, PASSWORD);

    /** Logs in through the login screen's presenter, as its login button does; the login chain stores the result. */
    @Before
    public void logIn() {
        // a fresh process: no events of an earlier test's run
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        EnvConfig.server = server.baseUrl();
        // Drops the client held from an earlier test, after the base URL above has been set for
        // this run.
        ApiClient.instance = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The presenter gets the current milliseconds, the marker and the password joined, then
        // encrypted; at 1000 ms the plain text is "1000(lklpwd)" followed by the password.
        String timed = System.currentTimeMillis() + "(lklpwd)" + PASSWORD;
        // waitForLogin is handed the login call itself, so the call is started from inside the
        // wait.
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(timed), ""));
        // The notification reminder was shown today, so the main screen loads its ads at once.
        LklPreferences.getInstance().putString(DeviceTable.getKey("lastestNotificationCheckDate"),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    /** The replies that a test's last screens still wait for are handled in that test, not in the next one's set-up. */
    @After
    public void settle() throws InterruptedException {
        // Real time lets replies from the server's threads arrive, and the idle then runs what
        // they posted, so their callbacks hit this test's screens instead of the next test's
        // set-up.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * under root has it.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * For idx "2" this gives adsId "c2", titles "ad 2", an image at the base URL plus
     * "img/c2.png", and a web link to url.
     */
    static JSONObject ad(String idx, String url) {
        JSONObject ad = new JSONObject();
        ad.put("idx", idx);
        ad.put("adsId", "c" + idx);
        ad.put("title", "ad " + idx);
        ad.put("webTitle", "ad " + idx);
        ad.put("urlType", "web");
        ad.put("url", url);
        ad.put("imagePath", server.baseUrl() + "img/c" + idx + ".png");
        return ad;
    }

    @Test
    public void homeLoadsTabsSwitchAndRefreshReloads() {
        // One trade of 12.50 and two unread trade messages; the first assertions read them back as
        // the formatted amount and the badge.
        server.addTrade(PHONE, new BigDecimal("12.50"));
        server.addUnreadMessages(PHONE, "trade", 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        home.HomeFragment home = main.homeFragment;
        // Three loads finish independently: the amount, the badge, and the two banner ads.
        waitFor(() -> "¥12.50".contentEquals(home.collectionText.getText()) && home.badgeView != null
                && home.adViewPager.viewPager.ads.size() == 2);
        assertEquals("张*", text(home.rootView, R.id.tv_name));
        assertEquals(PHONE, text(home.rootView, R.id.tv_login));
        assertEquals("扫码收款", text(home.rootView, R.id.scanpaytext));
        assertTrue(home.badgeView.isShown());
        // a mostly vertical drag that starts on the banner is handed back to the list around it
        View banner = home.adViewPager.viewPager;
        // Down at (50,50), then a move to (55,150): 5 px across and 100 px down.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 55, 150, 0));
        int disallowIntercept = 0x80000; // ViewGroup's FLAG_DISALLOW_INTERCEPT
        // Had the banner kept the drag, it would have set this bit on its parent; the masked flags
        // must be 0.
        assertEquals(0, (int) ReflectionHelpers.getField(banner.getParent(), "mGroupFlags") & disallowIntercept);
        // server menus replace the defaults of the same index (idx 1..4); the others stay
        waitFor(() -> "刷卡收款".equals(((AppMenuBean) home.menuAdapter.items.get(0)).getTitle()));
        assertEquals("全部业务", ((AppMenuBean) home.menuAdapter.items.get(3)).getTitle());
        assertEquals("在线客服", ((AppMenuBean) home.menuAdapter.items.get(6)).getTitle());
        // The dictionary's schemas string must be stored in preferences under the same key.
        assertEquals(server.content("dict").getJSONObject("DIRECT_SCHEMA_WHILE_LIST").getString("schemas"),
                LklPreferences.getInstance().getString("DIRECT_SCHEMA_WHILE_LIST"));

        // the other tabs
        main.findViewById(R.id.tab_btn_type).performClick();
        // performClick only queues the fragment switch; the idle runs it before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.discoverFragment.isVisible() && main.homeFragment.isHidden());
        assertEquals(4, main.discoverFragment.menuAdapter.getCount());
        main.findViewById(R.id.tab_btn_saling).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.businessFragment.isVisible());
        main.findViewById(R.id.tab_btn_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张*", text(main.mineFragment.rootView, R.id.tv_name));
        main.findViewById(R.id.tab_btn_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible() && main.mineFragment.isHidden());

        // pull to refresh reloads the amount; a config change switches scan pay to cloud flash on return
        server.addTrade(PHONE, new BigDecimal("7.50"));
        server.configOf(PHONE).getJSONObject("businessSwitch").getJSONObject("scanpay")
                .getJSONObject("MPOS_SCAN_PAY").put("scanpay_trade_flag", "false");
        home.refreshLayout.autoRefresh();
        // The second trade of 7.50 adds to the first 12.50, so the refresh must show 20.00.
        waitFor(() -> "¥20.00".contentEquals(home.collectionText.getText()));
        // The changed scan-pay flag is checked only after the test pauses and resumes the screen,
        // so a refresh alone would leave the old label.
        controller.pause().resume();
        waitFor(() -> "闪付收款".equals(text(home.rootView, R.id.scanpaytext)));
    }

    @Test
    public void curtainAndCornerAdsShowAndRoute() {
        JSONArray curtain = new JSONArray();
        curtain.add(ad("1", server.baseUrl() + "agreement/CURTAIN.html"));
        JSONArray corner = new JSONArray();
        corner.add(ad("2", server.baseUrl() + "agreement/CORNER.html"));
        server.content("ads").put("CURTAIN_AD", curtain);
        server.content("ads").put("SUSPENSION", corner);
        // The ads are reset in finally, so a failing test leaves no curtain or corner ad for the
        // tests after it.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> main.curtainView != null && main.topRightImage.getVisibility() == View.VISIBLE);
            main.topRightImage.performClick();
            // Returns the intent that the corner image's click recorded, not a started screen.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(DorneLixActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(server.baseUrl() + "agreement/CORNER.html", next.getStringExtra("url"));

            // The curtain view exists before it becomes visible, so this waits a second time.
            waitFor(() -> main.curtainView.getVisibility() == View.VISIBLE);
            AdForPointerScreenViewPager pointer = main.curtainView.findViewById(R.id.pointerScreenViewPager);
            pointer.screenPager.curtain.views.get(0).performClick();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(server.baseUrl() + "agreement/CURTAIN.html", next.getStringExtra("url"));
            // Advancing the looper clock by 600 ms runs the curtain's delayed hiding, after which
            // it is gone and removed from its parent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(View.GONE, main.curtainView.getVisibility());
            assertEquals(null, main.curtainView.getParent());
        } finally {
            server.content("ads").put("CURTAIN_AD", new JSONArray());
            server.content("ads").put("SUSPENSION", new JSONArray());
        }
    }

    @Test
    public void anEmptyServerMenuListKeepsTheDefaultMenus() {
        // Kept so the finally block can put the original menu list back.
        JSONArray home = server.content("business").getJSONArray("HOME");
        server.content("business").put("HOME", new JSONArray());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The sticky DrectBusBean is taken as the sign that the reply was handled; logIn
            // removed all sticky events, so one left by an earlier test cannot end this wait.
            waitFor(() -> org.greenrobot.eventbus.EventBus.getDefault()
                    .getStickyEvent(com.fenvetix.shoudanmax.bean.advertise.DrectBusBean.class) != null);
            // With an empty list nothing replaces a default, so all eight defaults stay in their
            // order.
            assertEquals(8, main.homeFragment.menuAdapter.items.size());
            assertEquals("收款记录", ((AppMenuBean) main.homeFragment.menuAdapter.items.get(0)).getTitle());
        } finally {
            server.content("business").put("HOME", home);
        }
    }
}
