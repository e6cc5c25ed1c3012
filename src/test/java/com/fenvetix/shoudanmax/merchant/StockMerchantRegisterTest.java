/*
 * Robolectric tests for resubmitting a settlement account through StockMerchantRegisterActivity
 * after a refused review. openedAfterRefusal adds a user to the shared server, sets its review
 * status to 2, logs in, waits until the stored merchant status is 2, then confirms the
 * login-message screen to reach the account screen. enterCard types a number and hides the keypad
 * so the bank lookup runs. The tests check that a debit card, alone or with a valid F code, sets
 * the server's review status to 0, and that a credit card or an empty field leaves it at 2.
 */
package com.fenvetix.shoudanmax.merchant;

import static com.fenvetix.shoudanmax.merchant.MerchantTest.onTop;
import static com.fenvetix.shoudanmax.merchant.MerchantTest.text;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.login.LoginMsgActivity;
import com.fenvetix.shoudanmax.activityMax.merchant.register.StockMerchantRegisterActivity;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.ralbevex.register.merchant.RegisterSuccessActivity;

import app.login.LoginContract;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** A merchant whose review did not pass submits its settlement account again, from the older login-message screen. */
@RunWith(RobolectricTestRunner.class)
public class StockMerchantRegisterTest {
    static final StubServer server = MerchantTest.server;

    /** Logs in a merchant whose review did not pass and opens the settlement account screen by the login-message screen's confirm. */
    static StockMerchantRegisterActivity openedAfterRefusal(String phone) {
        server.addUser(phone, "abc12345");
        // Set before login so the login reply carries the refused status.
        server.merchantOf(phone).put("reviewStatus", "2");
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginContract) login.presenter).login(phone, CommonEncrypt.loginEncrypt(System.currentTimeMillis() + "(lklpwd)abc12345"), "");
        // Polls the stored login name and merchant status instead of using waitForLogin; the int 2
        // mirrors the string "2" written to the record above.
        waitFor(() -> phone.equals(DataUtils.getInstance().getLoginName())
                && DataUtils.getInstance().getMerchantInfoMax().getMerchantStatus() == 2);
        LoginMsgActivity msg = Robolectric.buildActivity(LoginMsgActivity.class).setup().get();
        // The agreement box is ticked before the confirm click.
        msg.findViewById(R.id.cb_login_msg_agree_agreement).performClick();
        msg.findViewById(R.id.tv_login_msg_sure).performClick();
        Intent next = shadowOf(msg).getNextStartedActivity();
        assertEquals(StockMerchantRegisterActivity.class.getName(), next.getComponent().getClassName());
        // onTop makes this screen the reported top activity for its requests.
        return onTop(Robolectric.buildActivity(StockMerchantRegisterActivity.class, next).setup().get());
    }

    /** Types a card number on the screen's keypad field and closes the keypad: the card's bank is looked up. */
    static void enterCard(StockMerchantRegisterActivity stock, String number) {
        EditText card = stock.findViewById(R.id.bank_account);
        card.requestFocus();
        card.setText(number);
        // Hiding the keypad ends the entry here, in place of a focus change.
        stock.findViewById(R.id.id_keypad_hide).performClick();
    }

    @Test
    public void theSettlementAccountIsSubmittedAndTheMerchantGoesBackUnderReview() {
        StockMerchantRegisterActivity stock = openedAfterRefusal("13800138501");
        // The account name is already filled in, masked, before any card is entered.
        assertEquals("张*", text(stock, R.id.account_name));
        enterCard(stock, "6222021234567890003");
        waitFor(() -> "中国工商银行".equals(text(stock, R.id.tv_result)));
        stock.findViewById(R.id.btn_next_bank).performClick();
        waitFor(() -> shadowOf(stock).peekNextStartedActivity() != null);
        assertEquals(RegisterSuccessActivity.class.getName(), shadowOf(stock).getNextStartedActivity().getComponent().getClassName());
        JSONObject merchant = server.merchantOf("13800138501");
        // The submission moved reviewStatus from the 2 set before login to 0.
        assertEquals("0", merchant.getString("reviewStatus"));
        assertEquals("6222021234567890003", merchant.getJSONObject("settle").getString("acctNo"));
        // The bank number was never typed; it comes from the lookup of the card number.
        assertEquals("102100099996", merchant.getJSONObject("settle").getString("bankNo"));
        // The screen finishes itself after starting the success screen.
        assertTrue(stock.isFinishing());
    }

    @Test
    public void anFCodeIsCheckedAndAValidOneSubmitsTheAccount() {
        StockMerchantRegisterActivity stock = openedAfterRefusal("13800138503");
        enterCard(stock, "6222021234567890003");
        waitFor(() -> "中国工商银行".equals(text(stock, R.id.tv_result)));
        EditText fCode = stock.findViewById(R.id.edit_f_code);
        fCode.setText("F1");
        stock.findViewById(R.id.btn_next_bank).performClick();
        // The expected toast text is read from the string resource rather than written out as a
        // literal.
        assertEquals(stock.getString(R.string.f_code_is_error), ShadowToast.getTextOfLatestToast());
        fCode.setText("F12345");
        stock.findViewById(R.id.btn_next_bank).performClick();
        waitFor(() -> shadowOf(stock).peekNextStartedActivity() != null);
        assertEquals("0", server.merchantOf("13800138503").getString("reviewStatus"));
    }

    @Test
    public void aCreditCardOrNoCardCannotBeSubmitted() {
        StockMerchantRegisterActivity stock = openedAfterRefusal("13800138502");
        // The submit button starts disabled while the card field is empty.
        assertFalse("no card number yet", stock.findViewById(R.id.btn_next_bank).isEnabled());
        enterCard(stock, "6259651234567803");
        // Waits for any result text, then checks it is the credit card refusal.
        waitFor(() -> !text(stock, R.id.tv_result).isEmpty());
        assertEquals("暂不支持信用卡，请使用借记卡", text(stock, R.id.tv_result));
        assertFalse(stock.findViewById(R.id.btn_next_bank).isEnabled());
        // The record keeps the refused status 2 because nothing was submitted.
        assertEquals("2", server.merchantOf("13800138502").getString("reviewStatus"));
    }
}
