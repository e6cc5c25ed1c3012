/*
 * Starts its own server for one user through Backend and checks three things. First, after a full
 * login, the repayment entry opened by name through NativeNavigator must start the weex page at
 * the credit form script. Second, the deposit screen must return result code 2 with a fixed amount
 * on confirm, or with an isReject flag on back. Third, the bank list must show six rows, and its
 * side bar must move the selection to the section of the letter touched.
 */
package com.fenvetix.shoudanmax.credit;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.bank.BankListActivity;
import com.fenvetix.shoudanmax.activityMax.payment.pay.CollectionPaymentPledgeActivity;
import com.fenvetix.shoudanmax.launcher.ScriptedSession;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.ui.component.SideBar;

import app.navigation.NativeNavigator;
import org.apache.weex.WXSDKInstance;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The older version's deposit screen and bank list, started by the host's intent. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {
    /**
     * One server for the whole class, stopped after the last test.
     */
    static StubServer server;

    /** Before the app starts: it reads the server's address once. */
    @BeforeClass
    public static void startServer() {
        server = Backend.start("13800138019", "abc12345");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The repayment entry ("lklmpos://...?launch=CreditCardPayment", NativeType.CREDIT_PAYMENT) opens its weex page once logged in. */
    @Test
    public void theRepaymentEntryOpensItsWeexPage() throws Exception {
        // Logs in by typing and clicking on the login screen, so the full login path runs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ScriptedSession.type(login.findViewById(R.id.login_phone_number), "13800138019");
        ScriptedSession.type(login.findViewById(R.id.login_password), "abc12345");
        login.findViewById(R.id.buttonConfirm).performClick();
        // The login is done once the privacy page's callback has been set.
        waitFor(() -> NativeEventManager.getInstance().callBack != null);
        // Answers that page with a success result of status 00, sent through the weex module call
        // the page makes.
        new WXSDKInstance(RuntimeEnvironment.getApplication()).callModuleMethod("NativeCallBackModule", "onEventCallBack",
                JSON.parseObject("{\"success\":true,\"resultObj\":{\"status\":\"00\"}}"));
        // The access token reaches the weex preferences only after this answer, so the entry below
        // runs logged in.
        waitFor(() -> !SPUtils.getString("accessToken").isEmpty());
        // Drops the activities started during login, so the next started activity is the one the
        // entry opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        NativeNavigator.getInstance().openNativeByName(login, "CreditCardPayment", null);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WxPageActivity.class.getName(), page.getComponent().getClassName());
        // The assertion message is the URL itself, shown if the suffix check fails.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/business/lifeservice/creditFormInput.js"));
    }

    @Test
    public void theDepositScreenConfirmsItsFixedAmountOrReportsARefusal() {
        CollectionPaymentPledgeActivity pledge = Robolectric.buildActivity(CollectionPaymentPledgeActivity.class).setup().get();
        pledge.findViewById(R.id.bt_ok).performClick();
        ShadowActivity s = shadowOf(pledge);
        assertTrue(pledge.isFinishing());
        // Confirm finishes with result code 2 and the amount 120.00, and with no isReject flag.
        assertEquals(2, s.getResultCode());
        assertEquals("120.00", s.getResultIntent().getStringExtra("amount"));
        assertFalse(s.getResultIntent().hasExtra("isReject"));

        CollectionPaymentPledgeActivity left = Robolectric.buildActivity(CollectionPaymentPledgeActivity.class).setup().get();
        // Back also returns code 2, but with isReject true and no amount, so a caller can tell the
        // two cases apart only by that flag.
        left.onBackPressed();
        assertEquals(2, shadowOf(left).getResultCode());
        assertTrue(shadowOf(left).getResultIntent().getBooleanExtra("isReject", false));
        assertNull(shadowOf(left).getResultIntent().getStringExtra("amount"));
    }

    @Test
    public void theBankListShowsItsRowsAndTheSideBarJumpsToALetter() {
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class).setup().get();
        ListView list = banks.findViewById(R.id.listView);
        assertEquals(6, list.getAdapter().getCount());
        String first = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        // The first row starts with # and holds a bank name.
        assertTrue(first, first.startsWith("#") && first.contains("安徽"));
        // Moving the selection away from row 0 first makes a jump back to it observable.
        list.setSelection(5); // away from the top
        SideBar bar = banks.findViewById(R.id.side_bar);
        bar.layout(0, 0, 27, 270); // 27 letters, 10 px each: "#" is the last
        long t = SystemClock.uptimeMillis();
        // A touch at y=265 falls in the last 10 px band (260 to 270), which is "#". That is the
        // section of row 0, so the list must select position 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 265, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getSelectedItemPosition());
    }
}
