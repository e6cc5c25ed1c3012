/*
 * Drives the repayment screens the way the host would, keeping its own stack of
 * ActivityControllers. open pushes a screen and stops the one below; settle opens screens that
 * were started, pops finished ones and delivers their results; waitFor keeps settling until a
 * condition holds or 15 s pass. Before each test the login goes through the presenter, location is
 * granted, the card is set as a system property, and a headset-plug broadcast announces the
 * reader.
 */
package com.fenvetix.shoudanmax.credit;

import static com.fenvetix.shoudanmax.Wait.waitForLogin;

import com.fenvetix.shoudanmax.Backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.creditcardpayment.CreditCardPaymentActivity;
import com.fenvetix.shoudanmax.activityMax.creditcardpayment.CreditPaymentInputActivity;
import com.fenvetix.shoudanmax.activityMax.creditcardpayment.PaymentHistoryRecordCardActivity;
import com.fenvetix.shoudanmax.launcher.ScriptedSession;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;

import app.login.LoginContract;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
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
 * Credit-card repayment on the older screens (started by the host's intent as the older collection screen starts
 * it): the reader signs in for its work keys (M10003, M10002), the card is read on the stand-in reader and the
 * repayment (M90000) goes with its MAC; the cards repaid are offered next time.
 */
@RunWith(RobolectricTestRunner.class)
public class RepayTest {
    static final String PHONE = "13800138031", PASSWORD = "abc12345", KSN = "FFFF0102030405060708";
    static final String CARD = "6222021234567890128=30121011234=;pin=123456;ksn=" + KSN;
    /**
     * Started when the class loads, so the server exists before the first test; it is not stopped
     * in this class.
     */
    static final StubServer server = Backend.start(PHONE, PASSWORD);

    /**
     * The head of the deque is the visible screen, and push and peek both work at the head.
     */
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    Application app;

    @Before
    public void logInAndPlugTheReader() {
        app = RuntimeEnvironment.getApplication();
        // Points the app at this server and clears the cached ApiClient, so the next request
        // builds a client with that address.
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password is prefixed with the current time and a fixed marker before loginEncrypt,
        // and waitForLogin holds until the login completes.
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)" + PASSWORD), ""));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Set before the broadcast, so the card data is in place when the reader is announced.
        System.setProperty("swiper.card", CARD);
        // A sticky plug intent with state 1 and microphone 1; because it is sticky, receivers
        // registered later still get it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
    }

    @After
    public void closeScreens() {
        // Destroys every screen left on the stack, skipping those already destroyed, so the next
        // test starts with none open.
        for (ActivityController<? extends Activity> c; (c = stack.poll()) != null; ) {
            if (!c.get().isDestroyed()) c.destroy();
        }
    }

    @Test
    public void repaysACreditCardWithTheSwipedCard() {
        repay("6258800123456781", "200");
        // image_layout being gone means the repayment screen has its answer.
        assertEquals(View.GONE, top().findViewById(R.id.image_layout).getVisibility());
        List<String> rows = texts(top().findViewById(R.id.confirm_info));
        assertTrue(rows.toString(), rows.contains("还款金额") && rows.contains("200.00"));
        // The confirmation must contain a row made of RP7 followed by five digits.
        assertTrue(rows.toString(), rows.stream().anyMatch(t -> t.matches("RP7\\d{5}")));
    }

    @Test
    public void aCardRepaidBeforeIsOfferedAndPicked() {
        repay("4380880123456789", "30");
        // Closing every screen makes the next input screen a fresh one, not the one used for the
        // repayment.
        closeScreens();
        open(new Intent(app, CreditPaymentInputActivity.class));
        top().findViewById(R.id.tv_history).performClick();
        settle();
        waitFor(() -> top() instanceof PaymentHistoryRecordCardActivity && ((ListView) top().findViewById(R.id.lv_history_list)).getCount() > 0);
        ListView list = top().findViewById(R.id.lv_history_list);
        // The history shows the card masked, keeping the first six and last four digits:
        // 4380880123456789 becomes 438088******6789.
        int at = texts(list).indexOf("438088******6789");
        assertTrue(texts(list).toString(), at >= 0);
        // The row's index serves as view position, adapter position and id alike.
        list.performItemClick(list.getChildAt(at), at, at);
        settle();
        assertTrue(top() instanceof CreditPaymentInputActivity);
        // Picking a row brings the full card number back to the input screen.
        assertEquals("4380880123456789", ((TextView) top().findViewById(R.id.et_card_no)).getText().toString());
    }

    /** From the input screen: the card to repay and the amount, then the repayment screen until it answers. */
    void repay(String cardNo, String amount) {
        open(new Intent(app, CreditPaymentInputActivity.class));
        ScriptedSession.type(top().findViewById(R.id.et_card_no), cardNo);
        ScriptedSession.type(top().findViewById(R.id.et_amount), amount);
        top().findViewById(R.id.btn_next).performClick();
        settle();
        // Done when the repayment screen is on top and either its image area is gone (an answer)
        // or its failure area is shown.
        waitFor(() -> top() instanceof CreditCardPaymentActivity && (top().findViewById(R.id.image_layout).getVisibility() == View.GONE
                || top().findViewById(R.id.failed_layout).getVisibility() == View.VISIBLE));
    }

    /**
     * Collects the text of every shown TextView under v, depth first in child order.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    Activity top() {
        // Throws a NullPointerException when the stack is empty, because peek then returns null.
        return stack.peek().get();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void open(Intent intent) {
        try {
            // The current top is paused and stopped before the new screen is pushed, as happens
            // when a screen is covered.
            if (!stack.isEmpty()) stack.peek().pause().stop();
            // The class is loaded from the intent's component name, so the intent must name an
            // explicit component.
            stack.push(Robolectric.buildActivity((Class) Class.forName(intent.getComponent().getClassName()), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's turn: a started screen opens on top, a finished one hands its result to the one below. */
    void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Opens each screen started since the last check on top, in start order.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) open(next);
        // Pops finished screens until the top is live, so a chain of finishes unwinds in one call.
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                // A result is delivered only if the screen below started something for a result.
                // The finished screen's own intent stands in as that request.
                Intent forResult = shadowOf(top()).getNextStartedActivityForResult() == null ? null : done.getIntent();
                if (forResult != null) {
                    shadowOf(top()).receiveResult(forResult, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                // The uncovered screen is restarted and resumed.
                stack.peek().restart().resume();
            }
        }
        // Idles again, so work posted by results and resumes runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitFor(BooleanSupplier cond) {
        // A 15 s limit, polled every 10 ms, with a settle between checks.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            settle();
        }
        // Checks once more after the loop, so a timeout fails with "timed out".
        assertTrue("timed out", cond.getAsBoolean());
    }
}
