/*
 * Robolectric tests that drive the bind-card result screen into the card limit screen and the auth
 * service screen. They log in through CardTest.logIn against the shared StubServer. The limits
 * helper clicks the result screen's money button, waits for the started intent and builds
 * CardLimitActivity from it, and both tests call it before checking anything else. The face check
 * test edits the server's merchant record before any screen is built, then chains the face auth
 * wrapper and the liveness activity by hand, feeding the SDK's result back to the wrapper that
 * started it.
 */
package com.fenvetix.shoudanmax.merchant;

import static com.fenvetix.shoudanmax.merchant.CardTest.logIn;
import static com.fenvetix.shoudanmax.merchant.MerchantTest.dialog;
import static com.fenvetix.shoudanmax.merchant.MerchantTest.onTop;
import static com.fenvetix.shoudanmax.merchant.MerchantTest.text;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvetix.appcomponent.faceauthmanager.FaceAuthActivity;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.auth.AuthServiceActivity;
import com.fenvetix.shoudanmax.ui.auth.BindCardResultActivity;
import com.fenvetix.shoudanmax.ui.auth.CardLimitActivity;
import com.fenvetix.shoudanmax.ui.auth.CardListActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.module.base.config.NativeType;
import com.sensetime.liveness.motion.LivenessActivity;

import app.navigation.NativeNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The real-name and face check screen, and the card limits the bind result screen leads to. */
@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {

    /** Opens the card limits from the bind result screen (VIEW_LIMIT): the merchant info is fetched first. */
    static CardLimitActivity limits(BindCardResultActivity result) {
        // The start comes after an asynchronous step, so waitFor polls with peek; reading the
        // intent at once could find nothing queued yet.
        result.findViewById(R.id.btn_money).performClick();
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent that peek only looked at, so later reads on
        // this screen see the next start instead.
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(CardLimitActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CardLimitActivity.class, next).setup().get();
    }

    @Test
    public void faceCheckIsRefusedWithoutTheLivenessLicence() {
        logIn("13800138301");
        // The record is edited after logIn has created the user and before any screen asks for it,
        // so the auth screen reads the changed authentication block.
        CardTest.server.merchantOf("13800138301").getJSONObject("authentication").put("photoResult", "01");
        BindCardResultActivity result = onTop(Robolectric.buildActivity(BindCardResultActivity.class).setup().get());
        // Called here to consume the limits start from result, so the next intent read from result
        // is the one openNativeType queues.
        limits(result);
        NativeNavigator.getInstance().openNativeType(result, NativeType.AUTH_SERVICE);
        Intent start = shadowOf(result).getNextStartedActivity();
        AuthServiceActivity auth = onTop(Robolectric.buildActivity(AuthServiceActivity.class, start).setup().get());
        assertEquals("未认证", text(auth, R.id.live_check_text_status));
        auth.findViewById(R.id.bind_num_text).performClick(); // the bind-card row's count opens the card list, as the row does
        assertEquals(CardListActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());

        auth.findViewById(R.id.btn_face_auth).performClick();
        Intent face = shadowOf(auth).getNextStartedActivity();
        FaceAuthActivity wrapper = Robolectric.buildActivity(FaceAuthActivity.class, face).setup().get();
        Intent detect = shadowOf(wrapper).getNextStartedActivity();
        LivenessActivity sdk = Robolectric.buildActivity(LivenessActivity.class, detect).setup().get();
        // Only the wrapper receives the SDK's result; nothing is passed on to auth by hand, and
        // the test waits for auth's dialog instead.
        shadowOf(wrapper).receiveResult(detect, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // no licence: the check is refused and the code's failure dialog offers to try again
        waitFor(() -> dialog(auth) != null);
        assertEquals("认证失败，请按照规范动作操作。", dialog(auth).message);
    }

    @Test
    public void bindResultLeadsToTheLimitsAndHome() {
        logIn("13800138302");
        BindCardResultActivity result = onTop(Robolectric.buildActivity(BindCardResultActivity.class).setup().get());
        CardLimitActivity limits = limits(result);
        // Page 0 of the pager is the debit page, and its per-transaction field is read as plain
        // text.
        assertEquals("单笔50,000", ((android.widget.TextView) limits.pageViews.get(0).findViewById(R.id.tvDebitPerMoney)).getText().toString());
        limits.findViewById(R.id.credit_card_btn).performClick(); // the credit tab shows the D0 credit page
        // The pager index moves from 0 to 1 on the click itself, so no waitFor is needed before
        // the check.
        assertEquals(1, limits.viewPager.getCurrentItem());
        // The result screen built at the start is still used here, after the limits screen has
        // been opened from it.
        result.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
