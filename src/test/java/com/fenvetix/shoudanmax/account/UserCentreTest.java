/*
 * Checks four user-centre screens, two of them after a login against AccountTest's server. The
 * share screen must show a QR code and share its renewed link, and the account-info screen must
 * show the merchant fields and open the D0 screen. The helpers post JSON to the server's API with
 * the session token, read text views, and open a screen with itself recorded as the top running
 * task, which the requests' loading dialog looks up. The invitation-detail and swiper-return tests
 * need no login, because their data comes in the intent as Serializable extras.
 */
package com.fenvetix.shoudanmax.account;

import static com.fenvetix.shoudanmax.account.AccountTest.loggedIn;
import static com.fenvetix.shoudanmax.account.AccountTest.server;
import static com.fenvetix.shoudanmax.account.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.invitation.ShareActivity;
import com.fenvetix.shoudanmax.activityMax.myaccount.AccountInfoActivity;
import com.fenvetix.shoudanmax.activityMax.usercenter.MyInvitationDetailActivity;
import com.fenvetix.shoudanmax.activityMax.usercenter.SwiperEnoughReturnActivity;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.fenvetix.shoudanmax.ui.drawopen.DrawOpenActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** The older version's user-centre screens, started by the host by intent after a login. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @BeforeClass
    public static void startServer() {
        // Shares AccountTest's server with the other account tests.
        AccountTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountTest.stopServer();
    }

    @Before
    public void loggedOut() {
        // Clears every login flag before each test; tests that need a session log in themselves.
        DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
    }

    static String token() {
        // Read at each call, so a token replaced after login is picked up.
        return DataUtils.getInstance().getLoginInfoMax().getToken();
    }

    /** A POST to the stand-in server's older API (json body), as the app or a web page sends it. */
    static com.alibaba.fastjson.JSONObject post(String path, String json) throws Exception {
        // The URL is the server's base address, then its MAX_API prefix, then the path.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + StubServer.MAX_API + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Sends the current session token as a Bearer header, so the request runs as the logged-in
        // user.
        c.setRequestProperty("AUTHORIZATION", "Bearer " + token());
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reads the whole body and parses it as one JSON object. An error status makes
        // getInputStream throw, which fails the test.
        return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Opens a screen the host started, its task on top (the requests' loading dialog asks for it). */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Records a running task whose top activity is cls in the shadow ActivityManager,
        // replacing any earlier list. This is done before the screen is built, so the lookup made
        // during setup already sees it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), cls);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theShareScreenShowsTheLinksQrCodeAndSharesItsRenewal() throws Exception {
        loggedIn("13600000004", "abc12345");
        // The link the server issues now, which the share screen receives as its url extra.
        String old = post("v1.0/invitation/generateUrl", "{}").getJSONObject("retData").getString("url");
        ShareActivity share = open(ShareActivity.class, new Intent().putExtra("url", old));
        // A drawable on showQR shows that the QR code was drawn.
        assertNotNull(((ImageView) share.findViewById(R.id.showQR)).getDrawable());
        share.findViewById(R.id.tv_ref).performClick();
        String renewed = old;
        // Up to 500 passes of about 10 ms each. Every pass idles the looper so the screen's
        // request can go out, then asks the server for its current link until that link differs
        // from the old one.
        for (int t = 0; t < 500 && renewed.equals(old); t++) { // the refresh reaches the server
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
            renewed = post("v1.0/invitation/generateUrl", "{}").getJSONObject("retData").getString("url");
        }
        // A final copy, so the lambda below can use it.
        String now = renewed;
        // Clicks share until the started intent carries the new link, since the screen may hold
        // the server's answer later than the server does.
        waitFor(() -> {
            share.findViewById(R.id.wxhy).performClick();
            Intent i = shadowOf(share).getNextStartedActivity();
            return i != null && now.equals(i.getStringExtra("url"));
        });
        assertTrue(!old.equals(now));
        // One more click confirms that the screen now shares the renewed link.
        share.findViewById(R.id.wxhy).performClick();
        assertEquals(now, shadowOf(share).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theAccountInfoScreenShowsTheMerchantAndOpensD0() throws Exception {
        loggedIn("13600000003", "abc12345");
        boolean[] loaded = new boolean[1];
        // Loads the business status first and waits for its callback, so the account-info screen
        // has the merchant's data when it is built.
        TokenRefreshService.getInstance().loadBusinessStatus(false, (ok, msg) -> loaded[0] = ok);
        waitFor(() -> loaded[0]);
        AccountInfoActivity info = open(AccountInfoActivity.class, new Intent());
        // The merchant name ends with the last four digits of the phone, so 13600000003 gives
        // 0003.
        assertEquals("测试商户0003", text(info, R.id.merchantName));
        assertEquals("审核通过", text(info, R.id.tv_status));
        assertEquals("未开通", text(info, R.id.tv_is_d0_open));
        // D0 is not yet open here, and the request button starts the D0 opening screen.
        info.findViewById(R.id.bt_d0_request).performClick();
        assertNotNull(AccountTest.waitForStart(DrawOpenActivity.class));
    }

    @Test
    public void theInvitationDetailListsTheRowsOfItsType() {
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, String> row = new HashMap<>();
        row.put("fee", "0.38%");
        row.put("beginTime", "2026-01-01");
        row.put("endTime", "2026-01-31");
        rows.add(row);
        // The rows go in as a Serializable list of maps, and the detailType fee_msg selects the
        // heading checked below.
        Intent intent = new Intent().putExtra("detailType", "fee_msg").putExtra("data", (Serializable) rows);
        MyInvitationDetailActivity detail = Robolectric.buildActivity(MyInvitationDetailActivity.class, intent).setup().get();
        assertEquals("刷卡费率", text(detail, R.id.tv_invatation_detail_msg_one));
        android.support.v7.widget.RecyclerView list = detail.findViewById(R.id.rv_invatation_detail_list);
        // The RecyclerView has no window here, so it is measured and laid out by hand to create
        // the view for its first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The first row's third text shows that row's endTime.
        assertEquals("2026-01-31", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_three)).getText().toString());
    }

    @Test
    public void theSwiperEnoughReturnScreenShowsTheAmounts() {
        Map<String, String> data = new HashMap<>();
        data.put("deposit", "99.00");
        data.put("cumulativeAmt", "1200.00");
        data.put("complianceAmt", "800.00");
        data.put("status", "01");
        data.put("message", "活动进行中");
        // isJoin true, together with the data map, shows the joined state with its amounts.
        Intent intent = new Intent().putExtra("isJoin", true).putExtra("data", (Serializable) data);
        SwiperEnoughReturnActivity s = Robolectric.buildActivity(SwiperEnoughReturnActivity.class, intent).setup().get();
        // Amounts are shown as given, prefixed with the yen sign.
        assertEquals("\u00a51200.00", text(s, R.id.tv_swiper_account_all));
        assertEquals("\u00a5800.00", text(s, R.id.tv_return_need_account));
        assertEquals("活动进行中", text(s, R.id.tv_swiper_status));
    }
}
