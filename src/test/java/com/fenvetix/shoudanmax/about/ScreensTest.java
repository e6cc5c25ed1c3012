/*
 * Robolectric tests that open app screens directly, click their entries and check which activity
 * each click starts, using the next started intent Robolectric recorded. One server from
 * Backend.start() is started when the class loads. Only the reminder test points EnvConfig.server
 * at it and clears ApiClient.instance before it opens MainActivity. That test sets the
 * notification-check date in preferences, then waits for a sticky DrectBusBean event before it
 * opens the all-business screen. The other two tests use no server: one covers the about, security
 * and permission menus, the other a trade-result summary built from a CollectionTransInfo extra.
 */
package com.fenvetix.shoudanmax.about;

import com.fenvetix.shoudanmax.Backend;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.about.*;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ForgotPasswordActivity;
import com.fenvetix.shoudanmax.ui.main.*;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenvetix.shoudanmax.bean.advertise.DrectBusBean;

import org.greenrobot.eventbus.EventBus;

import server.StubServer;
import storage.DeviceTable;

/** All-business screen, the notification reminder (PushMsgOpenActivity, 357) and the about/privacy/permission/security menus. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Started once for the class and shared by all its tests.
     */
    static final StubServer server = Backend.start();

    /**
     * Clicks the view and runs the main looper so the click's posted work and any startActivity
     * happen, then returns the class name of the next started activity, or null when none was
     * started. Each call takes one intent off Robolectric's queue, so if a click starts two
     * activities, the second is left for the next call.
     */
    static String click(Activity a, View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * A missing id gives a null view, and the click then throws a NullPointerException.
     */
    static String click(Activity a, int id) {
        return click(a, a.findViewById(id));
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so views exist and listeners
     * are wired before the test touches them.
     */
    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    @Test
    public void remindsEveryTwoDaysAndAllBusinessShowsServerMenus() throws Exception {
        // Both are set before MainActivity is opened, so the screen's requests go to this server.
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        // With a last-check date far in the past, notifications turned off and an empty update
        // record, MainActivity starts the reminder for a result with request code 357.
        String key = DeviceTable.getKey("lastestNotificationCheckDate");
        LklPreferences.getInstance().putString(key, "2000-01-01");
        LklPreferences.getInstance().putString("key_update_data", "");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = open(MainActivity.class);
        org.robolectric.shadows.ShadowActivity.IntentForResult reminder = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PushMsgOpenActivity.class.getName(), reminder.intent.getComponent().getClassName());
        assertEquals(357, reminder.requestCode);
        assertNotEquals("2000-01-01", LklPreferences.getInstance().getString(key)); // today is kept
        // Cancel only has to finish the reminder screen.
        PushMsgOpenActivity push = open(PushMsgOpenActivity.class);
        push.findViewById(R.id.btn_cancel).performClick();
        assertTrue(push.isFinishing());
        MainActivity again = open(MainActivity.class);
        assertNull(shadowOf(again).getNextStartedActivityForResult()); // not again within two days

        // Polls for up to about five seconds of sleeps for the sticky DrectBusBean event, and
        // opens the all-business screen only after it is there. The loop doesn't fail on a
        // timeout; the menu search below would.
        for (int t = 0; t < 5000 && EventBus.getDefault().getStickyEvent(DrectBusBean.class) == null; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AllBusinessActivity all = open(AllBusinessActivity.class);
        // The adapter builds item views by position, so the entry's index in menuItems is found
        // first. Then the view at that index is asked for, and the click goes through the same
        // view and listener the list would show.
        int i = 0;
        while (!all.syAdView.menuItems.get(i).getUrl().endsWith("launch=AllBusinessMenue")) i++; // the server's ALL_SY entry
        View item = all.syAdView.getAdapter().getView(i, null, all.syAdView);
        assertEquals(AllBusinessActivity.class.getName(), click(all, item.findViewById(R.id.iv_icon2)));
    }

    @Test
    public void aboutPrivacyPermissionSecurityMenus() {
        // Each of the four about entries starts ProtocalActivity; which document it shows isn't
        // checked here.
        AccountAboutFenvetixActivity about = open(AccountAboutFenvetixActivity.class);
        for (int id : new int[]{R.id.about_privacy, R.id.about_customer, R.id.about_hezuo, R.id.about_tiqir}) {
            assertEquals(ProtocalActivity.class.getName(), click(about, id));
        }
        AccountSecurityMenueActivity security = open(AccountSecurityMenueActivity.class);
        assertEquals(SafetyManagementActivity.class.getName(), click(security, R.id.layout_security_password));
        assertEquals(PrivacyActivity.class.getName(), click(security, R.id.layout_security_privacy));
        SafetyManagementActivity safety = open(SafetyManagementActivity.class);
        assertEquals(InputNewPasswordActivity.class.getName(), click(safety, R.id.change_password));
        assertEquals(ForgotPasswordActivity.class.getName(), click(safety, R.id.forget_password));
        PrivacyActivity privacy = open(PrivacyActivity.class);
        assertEquals(PermissionListActivity.class.getName(), click(privacy, R.id.layout_permission_manage));
        assertEquals(ProtocalActivity.class.getName(), click(privacy, R.id.layout_privacy_policy));
        PermissionListActivity list = open(PermissionListActivity.class);
        // A RecyclerView creates its rows only during layout, so it is measured and laid out at a
        // fixed size before getChildAt(0) can return the first row.
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.list_main);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(DorneLixActivity.class.getName(), click(list, rv.getChildAt(0).findViewById(R.id.item_layout)));
    }

    @Test
    public void aFinishedTradesSummaryShowsItsFieldsAndLeadsHome() {
        // A successful trade with a 19-digit card number, a time without a year, and an amount,
        // passed as the trans_info extra with isSend set.
        com.dorledex.swiper.bean.trade.CollectionTransInfo trade = new com.dorledex.swiper.bean.trade.CollectionTransInfo();
        trade.setTransResult(com.dorledex.swiper.bean.trade.TransResult.SUCCESS);
        trade.setPayCardNo("6222021234567890123");
        trade.setSyTm("12-16 08:30:05");
        trade.setAmount("12.50");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.dorledex.swiper.activity.TradeResultActivity.class)
                .putExtra("trans_info", trade).putExtra("isSend", true);
        Activity result = Robolectric.buildActivity(com.dorledex.swiper.activity.TradeResultActivity.class, i).setup().get();
        // The card keeps its first six and last four digits with nine asterisks between (6 + 9 + 4
        // = 19). The time "12-16 08:30:05" gains the current year and slashes. The amount shows
        // getSwipeAmount() plus a currency suffix.
        assertEquals("收款成功", text(result, R.id.tv_status));
        assertEquals("622202*********0123", text(result, R.id.tv_no));
        assertEquals(java.time.Year.now() + "/12/16 08:30:05", text(result, R.id.tv_time));
        assertEquals(trade.getSwipeAmount() + "元", text(result, R.id.tv_num));
        assertEquals("已发送", text(result, R.id.tv_proof));
        // The OK button leads back to MainActivity.
        assertEquals(MainActivity.class.getName(), click(result, R.id.tv_ok));
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
