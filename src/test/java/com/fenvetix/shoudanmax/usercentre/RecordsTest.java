/*
 * Tests the trade-record and arrival-record screens under Robolectric against a StubServer started
 * before and stopped after the class. logIn registers a user, adds its trades on the server and
 * logs in through the login presenter. open builds a screen and then lists it as the top task.
 * query picks a trade type from the selection dialog and taps the query action. tradeList and
 * arrivals wait until results or the empty view are shown, and pull triggers the next-page load.
 * openD0 switches the user's D0 status on the server, which decides whether a trade appears as
 * arrived the same day. Each test uses its own phone number, so trades never mix between tests.
 */
package com.fenvetix.shoudanmax.usercentre;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.component.VerticalListView;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.records.CashHistory;
import com.fenvetix.shoudanmax.activityMax.records.TransferMoneyDetailsActivity;
import com.fenvetix.shoudanmax.activityMax.usercenter.TradeQueryActivity;
import com.fenvetix.shoudanmax.activityMax.usercenter.WithdrawalRecordActivity;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.login.LoginContract;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** The older records screens, opened by the host by intent, over the trades the user made. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    static final String PASSWORD = "abc12345";
    /**
     * Passed as the typeData extra: two receipt query types, card first and scan second, and an
     * empty live list; query's position argument picks among the receipt types in this order.
     */
    static final String TYPES = "{\"MPOS_RECEIPT_TRANS_QUERY\":[{\"code\":\"18X\",\"name\":\"刷卡收款\"},"
            + "{\"code\":\"SCAN\",\"name\":\"扫码收款\"}],\"MPOS_LIVE_TRANS_QUERY\":[]}";
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A user with trades of its own logs in (as its login screen does). */
    static void logIn(String phone, String... trades) {
        server.addUser(phone, PASSWORD);
        // Trades are added before the login, so every list the user opens already contains them.
        for (String t : trades) server.addTrade(phone, new BigDecimal(t));
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForLogin(() -> ((LoginContract) login.presenter).login(phone, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)" + PASSWORD), ""));
    }

    /** Opens a screen the host started, its task on top (the requests' loading dialog asks for it). */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // The task is set after the build, using the activity's own component name.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the trade type at this position and queries. */
    static TradeQueryActivity query(TradeQueryActivity q, int type) {
        q.findViewById(R.id.tv_selection_type).performClick();
        // The position indexes the receipt types in TYPES: 0 is the card type, 1 the scan type.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        q.navigationBar.getActionBtn().performClick();
        // Idling lets the posted work of the query run before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return q;
    }

    static ListView tradeList(TradeQueryActivity q) {
        // trade_list is only in the layout after a query succeeds; a refused query leaves it
        // absent, which the last test checks.
        waitFor(() -> q.findViewById(R.id.trade_list) != null);
        return ((PullToRefreshBase<ListView>) q.findViewById(R.id.trade_list)).getRefreshableView();
    }

    static void pull(View list) {
        ((PullToRefreshBase<?>) list.getParent()).setRefreshing();
    }

    static ExpandableListView arrivals(WithdrawalRecordActivity w) {
        ExpandableListView list = ((PullToRefreshBase<ExpandableListView>) w.findViewById(R.id.history_list)).getRefreshableView();
        // Returns once the empty layout is visible or at least one group is loaded, so tests can
        // check either outcome.
        waitFor(() -> w.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE || list.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    static void openD0(String phone) {
        // Must run before the arrivals screen opens, because the screen reads the status on the
        // server when it loads.
        server.configOf(phone).getJSONObject("businessStatus").getJSONObject("merchantD0").put("status", "1");
    }

    @Test
    public void theTradeRecordsListTheCardTradesOfTheRange() {
        logIn("13700000001", "100.00", "12.50");
        TradeQueryActivity q = query(open(TradeQueryActivity.class, new Intent().putExtra("typeData", TYPES)), 0);
        ListView list = tradeList(q);
        // Two trades of 100.00 and 12.50 give the count 2 and the total 100.00 + 12.50 = 112.50.
        assertEquals("共2笔成功交易", text(q, R.id.tv_total_count));
        assertEquals("总交易金额112.50元", text(q, R.id.tv_total_amount));
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 is the newest trade, the 12.50 added last.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("￥12.50", ((TextView) newest.findViewById(R.id.tv_trade_amount)).getText().toString());
        assertEquals("刷卡收款", ((TextView) newest.findViewById(R.id.tv_trade_type)).getText().toString());
    }

    @Test
    public void anArrivalOpensItsDetails() {
        logIn("13700000002", "100.00");
        openD0("13700000002");
        WithdrawalRecordActivity w = open(WithdrawalRecordActivity.class, new Intent());
        ExpandableListView list = arrivals(w);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("提款记录", adapter.getGroup(0));
        // Flat position 0 is the group header, so position 1 is the first arrival in group 0.
        list.performItemClick(null, 1, 0);   // the group's first arrival
        Intent detail = shadowOf(w).getNextStartedActivity();
        // The 100.00 trade arrives as 99.80: 100.00 − 0.20, the 0.20 the details screen shows in
        // its last row.
        assertEquals(99.80, ((CashHistory) detail.getParcelableExtra("Intent_Transfer_Money")).getAmount(), 0.001);
        TransferMoneyDetailsActivity d = open(TransferMoneyDetailsActivity.class, detail);
        VerticalListView rows = d.findViewById(R.id.verticallistview_recorddetail);
        // Row k is child 2k with its divider at 2k + 1, so child 4 is the third row (merchant
        // name) and child 14 the eighth (the 0.20).
        assertEquals(8, rows.getChildCount() / 2);   // each row with its divider: D0 shows the amount that arrived
        assertEquals("测试商户0002", ((TextView) ((android.view.ViewGroup) rows.getChildAt(4)).getChildAt(1)).getText().toString());
        assertEquals("0.20", ((TextView) ((android.view.ViewGroup) rows.getChildAt(14)).getChildAt(1)).getText().toString());
    }

    @Test
    public void aPullLoadsTheNextPageUntilNoneRemains() {
        String[] trades = new String[12];
        // Twelve trades of 1.00 to 12.00, two more than the ten-item first page.
        for (int i = 0; i < 12; i++) trades[i] = (i + 1) + ".00";
        logIn("13700000003", trades);
        ListView list = tradeList(query(open(TradeQueryActivity.class, new Intent().putExtra("typeData", TYPES)), 0));
        // The first page holds 10, one pull loads the other 2, and a pull with nothing left brings
        // the no-more-records toast.
        assertEquals(10, list.getAdapter().getCount());
        pull(list);
        waitFor(() -> list.getAdapter().getCount() == 12);
        pull(list);
        assertEquals("没有更多记录了", ShadowToast.getTextOfLatestToast());

        openD0("13700000003");
        ExpandableListView arrivals = arrivals(open(WithdrawalRecordActivity.class, new Intent()));
        // The arrivals list pages the same way: 10 arrivals first, 12 after one pull.
        assertEquals(10, arrivals.getExpandableListAdapter().getChildrenCount(0));
        pull(arrivals);
        waitFor(() -> arrivals.getExpandableListAdapter().getChildrenCount(0) == 12);
    }

    @Test
    public void withNothingFoundTheEmptyViewsShow() {
        logIn("13700000004", "100.00");
        // With the scan type, index 1, the query finds none of this user's trades.
        TradeQueryActivity q = query(open(TradeQueryActivity.class, new Intent().putExtra("typeData", TYPES)), 1);
        waitFor(() -> q.findViewById(R.id.textView) != null);
        assertEquals("暂无交易记录", text(q, R.id.textView));
        // With nothing found the result totals are hidden as well as the list.
        assertEquals(View.GONE, q.findViewById(R.id.layout_result).getVisibility());
        // without D0, today's trade arrives tomorrow
        WithdrawalRecordActivity w = open(WithdrawalRecordActivity.class, new Intent());
        // Without openD0 the trade made today has no arrival yet, so the list has no group.
        assertEquals(0, arrivals(w).getExpandableListAdapter().getGroupCount());
        assertEquals("暂无到账记录", text(w, R.id.textView));
    }

    @Test
    public void aStartPickedLongBeforeTheEndPullsTheEndToSixMonthsAfterIt() {
        logIn("13700000006", "100.00");
        TradeQueryActivity q = open(TradeQueryActivity.class, new Intent().putExtra("typeData", TYPES));
        // Eleven months back, so the end date is pulled to five months ago (start plus six months)
        // and today's trade falls outside.
        LocalDate start = LocalDate.now().minusMonths(11);
        q.findViewById(R.id.tv_selection_start_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 while LocalDate months count from 1, hence the minus one.
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(start.toString(), text(q, R.id.tv_selection_start_date));
        assertEquals(start.plusMonths(6).toString(), text(q, R.id.tv_selection_end_date));
        query(q, 0);   // today's trade is outside the range
        waitFor(() -> q.findViewById(R.id.textView) != null);
        assertEquals("暂无交易记录", text(q, R.id.textView));
    }

    @Test
    public void aQueryWithoutTypeOrWithItsDatesReversedIsRefused() {
        logIn("13700000005", "100.00");
        TradeQueryActivity q = open(TradeQueryActivity.class, new Intent().putExtra("typeData", TYPES));
        // Querying before any type is chosen is refused with a toast.
        q.navigationBar.getActionBtn().performClick();
        assertEquals("请选择交易类型", ShadowToast.getTextOfLatestToast());
        ((TextView) q.findViewById(R.id.tv_selection_start_date)).setText("2099-01-01");
        // A start date of 2099-01-01 lies after the end date, so this query is refused and
        // trade_list never appears.
        query(q, 0);
        assertEquals("开始时间大于结束时间，请重新选择起始时间！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, q.findViewById(R.id.trade_list));
    }
}
