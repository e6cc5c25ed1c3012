/*
 * Robolectric tests for credit card binding, the card list, unbinding and the supported bank list,
 * run against the StubServer object MerchantTest starts. logIn adds a user to that server, points
 * EnvConfig and ApiClient at it and logs in through LoginActivity's presenter; other test classes
 * reuse it. bindCard fills the bind screen in order: cardNumber starts the BIN lookup, the
 * next-step click makes the server record an SMS code, and that code is read back from the server
 * and typed in. Each test logs in with its own phone, so cards bound in one test are kept apart
 * from another's.
 */
package com.fenvetix.shoudanmax.merchant;

import static com.fenvetix.shoudanmax.merchant.MerchantTest.onTop;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.auth.BindCardActivity;
import com.fenvetix.shoudanmax.ui.auth.BindCardResultActivity;
import com.fenvetix.shoudanmax.ui.auth.CardListActivity;
import com.fenvetix.shoudanmax.ui.auth.CreditBankListActivity;
import com.fenvetix.shoudanmax.ui.auth.UnbindCardActivity;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.login.LoginContract;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Credit cards: binding with the bank's SMS code, the list, unbinding, and the banks that are supported. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    static final String PASSWORD = "abc12345";
    /**
     * Refers to the same server object as MerchantTest.server, so both classes read and write the
     * same users, cards and merchants.
     */
    static final StubServer server = MerchantTest.server;

    static void logIn(String phone) {
        server.addUser(phone, PASSWORD);
        EnvConfig.server = server.baseUrl();
        // Reset after changing EnvConfig.server so a client built earlier is not reused for this
        // login.
        ApiClient.instance = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password is prefixed with the current time in milliseconds and the marker before
        // loginEncrypt turns it into the login argument.
        String timed = System.currentTimeMillis() + "(lklpwd)" + PASSWORD;
        // The login is started inside waitForLogin rather than called directly, so the helper can
        // wait for it to complete before callers open screens.
        waitForLogin(() -> ((LoginContract) login.presenter).login(phone, CommonEncrypt.loginEncrypt(timed), ""));
    }

    /** Binds a credit card through the screen: BIN lookup, the bank's SMS code, the bind request. */
    static BindCardActivity bindCard(String number, String bankPhone) {
        BindCardActivity bind = onTop(Robolectric.buildActivity(BindCardActivity.class).setup().get());
        cardNumber(bind, number);
        bind.phoneInput.getEditText().setText(bankPhone);
        bind.findViewById(R.id.btn_next_step_text).performClick();
        // The code exists only once the server has handled the send-code request, so it is polled
        // for by the bank phone.
        waitFor(() -> server.lastSmsCode(bankPhone) != null);
        bind.smsCodeInput.getEditText().setText(server.lastSmsCode(bankPhone));
        bind.agreementCheckBox.setChecked(true);
        bind.findViewById(R.id.btn_bind_card_text).performClick();
        // Finishing marks that the bind reply has arrived; callers then read the result screen's
        // intent from this activity.
        waitFor(() -> bind.isFinishing());
        return bind;
    }

    /** Types a card number and moves the focus on, as leaving the field does: the BIN lookup runs. */
    static void cardNumber(BindCardActivity bind, String number) {
        // Focusing the field first makes the later focus change a real leave event; a field that
        // never had focus has nothing to lose.
        bind.cardNumberEditText.requestFocus();
        bind.cardNumberEditText.setText(number);
        bind.phoneInput.getEditText().requestFocus();
    }

    @Test
    public void bindsACreditCardWithTheSmsCode() {
        logIn("13800138201");
        BindCardActivity check = onTop(Robolectric.buildActivity(BindCardActivity.class).setup().get());
        // a debit card is refused with the code's message, a credit card shows its bank
        cardNumber(check, "6222021234567890003");
        // contentEquals is used because the view's text is a CharSequence, and the lookup answers
        // asynchronously, hence the polling.
        waitFor(() -> "暂不支持借记卡，请更换为信用卡".contentEquals(check.cardNumberErrorText.getText()));
        cardNumber(check, "6259651234567803");
        // The same error view shows the bank name when the card is accepted.
        waitFor(() -> "招商银行".contentEquals(check.cardNumberErrorText.getText()));
        // A fresh bind screen does the actual bind, so the check screen's state does not carry
        // over.
        BindCardActivity bind = bindCard("6259651234567803", "13900139001");
        Intent result = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindCardResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, server.cardsOf("13800138201").size());
    }

    @Test
    public void listsUnbindsAndShowsTheSupportedBanks() {
        logIn("13800138202");
        bindCard("6259651234567803", "13900139002");

        CardListActivity list = onTop(Robolectric.buildActivity(CardListActivity.class).setup().get());
        // The adapter fills after the list request answers; the one card is the one bound above.
        waitFor(() -> list.adapter.getCount() == 1);
        // The list item is handed over as the data extra, the way the unbind screen is opened from
        // the list.
        UnbindCardActivity unbind = onTop(Robolectric.buildActivity(UnbindCardActivity.class,
                new Intent().putExtra("data", list.adapter.items.get(0))).setup().get());
        assertEquals("招商银行", ((TextView) unbind.findViewById(R.id.bankName)).getText().toString());
        unbind.findViewById(R.id.unbind).performClick();
        // The first click opens a confirmation and the second confirms it; the unbind is then seen
        // on the server.
        unbind.findViewById(R.id.tv_unbind_confirm).performClick();
        waitFor(() -> server.cardsOf("13800138202").isEmpty());
        CardListActivity after = onTop(Robolectric.buildActivity(CardListActivity.class).setup().get());
        // Idling the main looper runs posted UI work before the adapter is polled.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> after.adapter.getCount() == 0);

        CreditBankListActivity banks = onTop(Robolectric.buildActivity(CreditBankListActivity.class).setup().get());
        waitFor(() -> banks.bankList != null && !banks.bankList.isEmpty());
        assertTrue(banks.bankList.stream().anyMatch(b -> "招商银行".equals(b.getBankName())));
        // a pull reloads the banks from the first page
        banks.pageIndex = 2;
        banks.refreshLayout.autoRefresh();
        assertEquals(1, banks.pageIndex);
        // Waiting for the None state lets the reload finish before the test ends.
        waitFor(() -> banks.refreshLayout.getState() == RefreshState.None);
    }
}
