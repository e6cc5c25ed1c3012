/*
 * Runs card collection end to end through the swiper screens against StubServer, with the reader's
 * card set in the swiper.card system property and announced by a sticky headset-plug broadcast.
 * The test keeps its own stack of ActivityControllers. settle idles the main looper, sets up each
 * newly started activity on top after pausing and stopping the one below, and pops finished ones.
 * Each popped screen's result goes to the opener recorded in openers, and the screen below is
 * resumed. waitFor runs settle every 10 ms for up to 15 s, so tests only click views on top() and
 * wait for the screen or dialog they expect; @Before logs in, @After resets the server's switches
 * and destroys the screens still stacked.
 */
package com.fenvetix.shoudanmax.swiper;

import static com.fenvetix.shoudanmax.Wait.waitForLogin;

import com.fenvetix.shoudanmax.Backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorledex.swiper.Signature.SignatruePollingService;
import com.dorledex.swiper.Signature.SignatureCache;
import com.dorledex.swiper.activity.BillSignatureActivity;
import com.dorledex.swiper.activity.CollectionPaymentActivity;
import com.dorledex.swiper.activity.CollectionsAmountInputActivity;
import com.dorledex.swiper.activity.ConfirmResultActivity;
import com.dorledex.swiper.activity.SignatrueActivity;
import com.dorledex.swiper.activity.TradeResultSuccessActivity;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.launcher.ScriptedSession;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

import app.login.LoginContract;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;
import storage.DeviceTable;

/**
 * Card collection on the swiper screens, from the home swipe button to the result, against the stand-in server and the
 * stand-in reader (its card from swiper.card) plugged into the headset jack; the host runs the screens as Android does
 * (a started screen on top, a finished one hands its result back).
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
    /**
     * The same credentials start the server and are used by the login in each test's setup.
     */
    static final String PHONE = "13800138000", PASSWORD = "abc12345";
    /**
     * The card value is a set of fields joined by ";"; tests append ";ic" or ";timeout" to it, or
     * replace it for the declined case.
     */
    static final String CARD = "6222021234567890128=30121011234=;pin=123456;ksn=FFFF0102030405060708";
    /**
     * Started once, when the class loads, and shared by every test.
     */
    static final StubServer server = Backend.start(PHONE, PASSWORD);

    /**
     * Head is the top screen (push and peek); it holds every controller the host has set up and
     * not yet removed.
     */
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Keyed by identity; the value is {opener activity, request intent} and is present only for
     * screens started for a result.
     */
    final Map<ActivityController<?>, Object[]> openers = new IdentityHashMap<>();
    Application app;

    @Before
    public void logInAndPlugTheReader() {
        app = RuntimeEnvironment.getApplication();
        // Sticky events posted in an earlier test would otherwise reach the subscribers this test
        // registers.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)" + PASSWORD), ""));
        // Stores today's date, formatted yyyy-MM-dd, as lastestNotificationCheckDate under
        // DeviceTable's key.
        LklPreferences.getInstance().putString(DeviceTable.getKey("lastestNotificationCheckDate"),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Location permissions are granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Set before the plug broadcast; tests that need another card set the property again
        // before they open the collection screen.
        System.setProperty("swiper.card", CARD);
        // state 1 with microphone 1 announces a plugged headset with a microphone; being sticky,
        // it also reaches receivers that register later, such as the collection screen's.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
    }

    @After
    public void clearServer() {
        // Undoes the issuer and deposit switches that some tests set, so the next test starts with
        // the issuer online and no deposit due.
        server.setIssuerOffline(false);
        server.setDeposit(PHONE, null);
        // the screens go, as the host ends them: no frame of theirs is left for the next test's looper
        for (ActivityController<? extends Activity> c; (c = stack.poll()) != null; ) {
            // poll empties the stack; screens the host has already destroyed are skipped.
            if (!c.get().isDestroyed()) c.destroy();
        }
    }

    @Test
    public void collectsFromTheHomeSwipeButtonToTheResult() {
        // Today's total before collecting, for example "250.00"; after the trade it should read
        // "350.00".
        String before = todayOnHome();
        MainActivity main = (MainActivity) top();
        main.findViewById(R.id.ll_swip).performClick();
        swipe("100");
        BillSignatureActivity bill = (BillSignatureActivity) top();
        bill.findViewById(R.id.signature_layout).performClick();
        // The click starts the signature pad; settle sets it up and puts it on top.
        settle();
        SignatrueActivity pad = (SignatrueActivity) top();
        ScriptedSession.draw(pad.signatureView);
        pad.findViewById(R.id.completed).performClick();
        settle();
        // The bill screen is on top again once the pad has finished.
        top().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> top() instanceof TradeResultSuccessActivity);
        // the signed bill reached the server: the trade's details show it signed, and no retry is started
        assertEquals(bill.getString(R.string.sumbit_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("已签名", server.signDetail(bill.sid).getString("电子签名"));
        // startedServices consumes the started-service queue, so this is the one place that reads
        // it in this test.
        assertFalse(startedServices().contains(SignatruePollingService.class.getName()));
        assertEquals("收款成功", text(R.id.tv_trade_msg));
        assertEquals("¥100.00", text(R.id.tv_trade_count));
        top().onBackPressed();
        settle();
        assertTrue(top() instanceof MainActivity);
        // Summed as BigDecimal: "250.00" plus "100.00" gives scale 2 and toPlainString "350.00",
        // which matches the home text with its "¥" removed.
        waitFor(() -> new BigDecimal(before).add(new BigDecimal("100.00")).toPlainString().equals(todayOnHome()));

        // the signature stays kept; the polling service (started when an upload fails) sends it again: the server
        // takes it, and the kept one is dropped
        SignatureCache cache = SignatureCache.getInstance();
        // After the upload succeeded the cache still holds the signature, with upload_count at
        // UPLOAD_COUNT.
        assertEquals(SignatureCache.UPLOAD_COUNT, cache.preferences.getInt("upload_count", -1));
        // The service is started by hand with flags 0 and startId 1.
        Robolectric.buildService(SignatruePollingService.class).create().startCommand(0, 1);
        // -1 is the default, so it means the upload_count key has been removed.
        waitFor(() -> cache.preferences.getInt("upload_count", -1) == -1 && cache.getSignatureBitmap() == null);
    }

    @Test
    public void anIcCardGoesOnlineTakesTheIssuersAnswerAndItsTcIsChecked() {
        // The ";ic" flag makes the reader present an IC card, which the card type check below
        // confirms.
        System.setProperty("swiper.card", CARD + ";ic");
        // The total is not needed here; the call opens the home screen and waits until it has
        // loaded.
        todayOnHome();
        top().findViewById(R.id.ll_swip).performClick();
        swipe("88");
        BillSignatureActivity bill = (BillSignatureActivity) top();
        assertEquals(com.dorledex.swiper.devicemanager.SwiperInfo.CardType.ICCard, bill.transInfo.getCardType());
        // the signed bill's details (getSignDetail) hold the card's TC that the TC check sent
        bill.findViewById(R.id.look_sign_order).performClick();
        // The detail items load asynchronously after the click, so the test waits until they are
        // set.
        waitFor(() -> bill.detailItems != null);
        // The TC value has to be 16 uppercase hex characters.
        assertTrue(bill.detailItems.stream().anyMatch(i -> "TC".equals(i.info.name) && i.info.value.matches("[0-9A-F]{16}")));
        assertTrue(bill.detailItems.stream().anyMatch(i -> "金额".equals(i.info.name) && "88.00".equals(i.info.value)));
        // scrolled through on a short screen, the rows come from the list's recycled views, the divider's among them
        ListView list = bill.findViewById(R.id.bill_list);
        // An exact size of 720 by 300 leaves room for only a few rows, so scrolling has to recycle
        // row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);
        // 20 steps of 60 px down (1200 px), then 20 steps back up, so the list should be back at
        // position 0.
        for (int i = 0; i < 40; i++) list.scrollListBy(i < 20 ? 60 : -60);
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void theReaderStatesShowOnTheCollectionScreen() {
        // The sticky state-0 broadcast replaces the plugged one, so the screen starts with no
        // reader.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));   // no reader yet
        System.setProperty("swiper.card", CARD + ";timeout");
        todayOnHome();
        top().findViewById(R.id.ll_swip).performClick();
        waitFor(() -> top() instanceof CollectionPaymentActivity);
        CollectionPaymentActivity screen = (CollectionPaymentActivity) top();
        // getText returns a CharSequence, so contentEquals compares it with the string resource.
        waitFor(() -> screen.getString(R.string.dis_connect).contentEquals(screen.promptText.getText()));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        swipe("100");   // no card is presented while the reader waits
        // Index 1 is the dialog's message; index 0 is its title.
        assertEquals("刷卡超时, 请重新刷卡", dialogText(1));
        assertEquals(screen.getString(R.string.swiper_time_out), screen.promptText.getText().toString());
    }

    @Test
    public void aDeclinedCardShowsTheIssuersAnswerAndNoTradeIsRecorded() {
        System.setProperty("swiper.card", "6222021234567890128=20121011234=;pin=123456");   // expired 2020-12
        String before = todayOnHome();
        top().findViewById(R.id.ll_swip).performClick();
        swipe("100");
        assertTrue(top() instanceof CollectionPaymentActivity);
        assertEquals("卡片已过期", dialogText(1));
        // Returns to the home screen and checks that the total did not change.
        assertEquals(before, todayOnHomeAfterGoingHome());
    }

    @Test
    public void anIssuerTimeoutLeavesTheResultUnknown() {
        // Makes the issuer give no answer, so the trade ends up on the unknown-result screen.
        server.setIssuerOffline(true);
        String before = todayOnHome();
        top().findViewById(R.id.ll_swip).performClick();
        swipe("100");
        assertTrue(top() instanceof ConfirmResultActivity);
        assertEquals("交易结果未知", text(R.id.tv_status));
        assertEquals("¥ 100.00", text(R.id.tv_amount));
        top().findViewById(R.id.btn_finish).performClick();
        settle();
        // The unknown trade must not be added to today's total.
        assertEquals(before, todayOnHome());
    }

    @Test
    public void aDepositDueIsTakenByTheSwipeBeforeCollecting() {
        // Makes a 120.00 deposit due for this phone.
        server.setDeposit(PHONE, "120.00");
        todayOnHome();
        top().findViewById(R.id.ll_swip).performClick();
        // Waits for the deposit dialog, whose third text is the pay button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "去缴会员费".equals(dialogText(2)));
        assertEquals("请刷卡缴纳押金", dialogText(1));
        clickInDialog("去缴会员费");
        waitFor(() -> top() instanceof BillSignatureActivity);
        // Backing out of the bill screen leads to the result screen for the deposit payment.
        top().onBackPressed();
        settle();
        assertEquals("会员费交付成功", text(R.id.tv_trade_msg));
        assertEquals("¥120.00", text(R.id.tv_trade_count));
        // the deposit is settled: the next swipe goes to the amount screen
        top().onBackPressed();
        settle();
        top().findViewById(R.id.ll_swip).performClick();
        waitFor(() -> top() instanceof CollectionsAmountInputActivity);
    }

    // ------------------------------------------------------------------ the host

    String todayOnHome() {
        // Opens the home screen only on the first call of a test, while the stack is empty.
        if (stack.isEmpty()) open(new Intent(app, MainActivity.class));
        waitFor(() -> top() instanceof MainActivity && ((MainActivity) top()).homeFragment.collectionText != null
                && ((MainActivity) top()).homeFragment.collectionText.getText().toString().matches("¥[0-9]+\\.[0-9]{2}"));
        // Drops the "¥", returning "250.00".
        return ((MainActivity) top()).homeFragment.collectionText.getText().toString().substring(1);
    }

    /** From the collection screen: the reader is verified, the amount keyed in, the card swiped and its trade answered. */
    void swipe(String amount) {
        // The amount screen follows the reader checks on the collection screen, so reaching it
        // means the reader was accepted.
        waitFor(() -> top() instanceof CollectionsAmountInputActivity);
        Activity keypad = top();
        for (char c : amount.toCharArray()) {
            // A digit character selects its key: '7' - '0' = 7 gives key_7. Any non-digit indexes
            // outside the array and throws.
            keypad.findViewById(new int[]{R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5,
                    R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9}[c - '0']).performClick();
        }
        keypad.findViewById(R.id.key_confirm).performClick();
        // Done when the top is no longer the amount or collection screen, or when a dialog other
        // than a loading or progress dialog is showing, such as a decline or timeout message.
        waitFor(() -> !(top() instanceof CollectionsAmountInputActivity || top() instanceof CollectionPaymentActivity)
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof widget.LoadingDialog
                || ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
    }

    String todayOnHomeAfterGoingHome() {
        // Finishes screens one at a time; settle pops each one and resumes the screen below it.
        while (!(top() instanceof MainActivity)) {
            top().finish();
            settle();
        }
        return todayOnHome();
    }

    java.util.List<String> startedServices() {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Each call removes the service it returns, so a second startedServices call returns only
        // services started since the first.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    /** The texts of the open dialog, in order (title, message, buttons). */
    java.util.List<TextView> dialogTexts() {
        // Depth-first, preorder walk of the latest dialog's decor view.
        java.util.List<TextView> out = new java.util.ArrayList<>();
        Deque<android.view.View> todo = new ArrayDeque<>();
        todo.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.pollFirst();
            // Keeps only shown TextViews with text; buttons are TextViews too, so they appear
            // after the title and message.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.add((TextView) v);
            if (v instanceof android.view.ViewGroup) {
                // Children go to the front in reverse order, so they are taken in layout order,
                // first child first.
                for (int i = ((android.view.ViewGroup) v).getChildCount() - 1; i >= 0; i--) todo.addFirst(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return out;
    }

    String dialogText(int index) {
        java.util.List<TextView> texts = dialogTexts();
        // Returns null rather than throwing when the index is beyond the list, so waitFor
        // conditions simply stay false.
        return index < texts.size() ? texts.get(index).getText().toString() : null;
    }

    void clickInDialog(String text) {
        for (TextView v : dialogTexts()) {
            if (text.contentEquals(v.getText())) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    Activity top() {
        // Throws a NullPointerException if the stack is empty, because peek then returns null.
        return stack.peek().get();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void open(Intent intent) {
        try {
            // Needs an explicit intent; the screen class is loaded by the component's name.
            Class<? extends Activity> cls = (Class) Class.forName(intent.getComponent().getClassName());
            ShadowActivity.IntentForResult forResult = null;
            if (!stack.isEmpty()) {
                // Finds the start-for-result request that produced this intent; filterEquals
                // ignores extras. A matching request is taken off the queue so it is not matched
                // again.
                forResult = shadowOf(top()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(intent)) shadowOf(top()).getNextStartedActivityForResult();
                else forResult = null;
                // The current top is paused and stopped before the new screen is set up.
                stack.peek().pause().stop();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            // Recorded before the push, while top() is still the opener.
            if (forResult != null) openers.put(c, new Object[]{top(), forResult.intent});
            stack.push(c.setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    void settle() {
        // At most 50 rounds of opening and popping; a round that does neither ends the loop.
        for (int guard = 0; guard < 50; guard++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                // Goes round again, so a screen that starts another screen as it opens is also set
                // up.
                continue;
            }
            boolean popped = false;
            // Iterates over a copy because stack.remove is called inside the loop.
            for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    boolean wasTop = c == stack.peek();
                    stack.remove(c);
                    Object[] opener = openers.remove(c);
                    if (opener != null) {
                        // The opener gets the request intent with the finished screen's result
                        // code and data.
                        shadowOf((Activity) opener[0]).receiveResult((Intent) opener[1], shadowOf(c.get()).getResultCode(),
                                shadowOf(c.get()).getResultIntent());
                    }
                    if (!c.get().isDestroyed()) {
                        // Only the top screen is still resumed, so only it has to be paused and
                        // stopped; screens below were already stopped when they were covered.
                        if (wasTop) c.pause().stop();
                        c.destroy();
                    }
                    // When the removed screen was the top, the one below is brought back with
                    // restart and resume.
                    if (wasTop && !stack.isEmpty()) stack.peek().restart().resume();
                    popped = true;
                }
            }
            if (!popped) return;
        }
    }

    void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            settle();
        }
        // Fails with "timed out" if the condition is still false after 15 s.
        assertTrue("timed out", cond.getAsBoolean());
    }
}
