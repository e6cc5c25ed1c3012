/*
 * Drives the merchant-info screen, the privacy page and the permission-detail page under
 * Robolectric against the server that AccountTest starts once for the class. Each test begins
 * logged out. A test that needs a session logs in through AccountTest, builds its screen with an
 * intent, clicks views, and then checks toasts, started activities, enabled state and stored
 * preferences. Clicks post work that finishes later, so tests idle the main looper or poll with
 * waitFor before they assert.
 */
package com.fenvetix.shoudanmax.account;

import static com.fenvetix.shoudanmax.account.AccountTest.loggedIn;
import static com.fenvetix.shoudanmax.account.AccountTest.nextStartedOf;
import static com.fenvetix.shoudanmax.account.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.login.LoginMsgActivity;
import com.fenvetix.shoudanmax.activityMax.login.PrivacyPolicyActivity;
import com.fenvetix.shoudanmax.activityMax.privacy.PermissionDetailActivity;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.register.RegisterActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.fenvetix.library.encryption.EncryptUtil;
import com.fenvetix.platform.common.PreferenceHolder;

/** The older version's account screens the host starts by intent: the merchant-info gate, the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountScreensTest {

    @BeforeClass
    public static void startServer() {
        // Delegates to AccountTest, so every test class in this package uses the same server setup
        // and the same server.
        AccountTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountTest.stopServer();
    }

    @Before
    public void loggedOut() {
        // Clears every login flag before each test, so a session from an earlier test cannot carry
        // over into this one.
        DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, which Robolectric's paused looper otherwise
        // leaves pending after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The liveness screen's answer: a passed check with the best frame. */
    static Intent livenessResult() {
        Bundle b = new Bundle();
        b.putBoolean("isLivePassed", true);
        b.putByteArray("spree", new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // The flag and bytes go inside a Bundle under "result", the shape that receiveResult hands
        // back to the merchant-info screen below.
        return new Intent().putExtra("result", b);
    }

    @Test
    public void theMerchantInfoScreenRunsTheFaceCheck() throws Exception {
        loggedIn("13700000001", "abc12345");
        // an earlier check of the merchant failed (no name, no photo): the face check is open again
        AccountTest.post("business/verificationbiometrics/getBiologyKnow", DataUtils.getInstance().getLoginInfoMax().getToken());
        AccountTest.restartLoggedIn(); // the merchant info is loaded again
        // The camera permission is granted before the screen is built, ahead of the click that
        // starts the face check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginMsgActivity msg = Robolectric.buildActivity(LoginMsgActivity.class).setup().get();
        assertTrue(((TextView) msg.findViewById(R.id.tv_login_msg_title)).getText().toString().contains("勾选相关协议开始使用"));
        TextView arrow = msg.findViewById(R.id.tv_auth_go_arrow);
        assertTrue("the face check is open", arrow.isEnabled());
        arrow.performClick();
        // The arrow starts the liveness screen for a result, and its intent is needed so the reply
        // can be routed back as the answer to that request.
        Intent liveness = shadowOf(msg).getNextStartedActivityForResult().intent;
        shadowOf(msg).receiveResult(liveness, Activity.RESULT_OK, livenessResult());
        // The success toast appears only after asynchronous work, so the test polls for it instead
        // of asserting at once.
        waitFor(() -> "恭喜您、认证成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("恭喜您、认证成功", ShadowToast.getTextOfLatestToast());
        // After the check passes, the arrow is disabled and the face check cannot be started again
        // from this screen.
        assertFalse(arrow.isEnabled());
    }

    @Test
    public void theMerchantInfoScreenNeedsTheAgreementsAndLogsOutOnBack() throws Exception {
        loggedIn("13700000002", "abc12345");
        LoginMsgActivity msg = Robolectric.buildActivity(LoginMsgActivity.class).setup().get();
        // Clears earlier toasts, so the null check below sees only toasts raised by this test's
        // clicks.
        ShadowToast.reset();
        msg.findViewById(R.id.tv_login_msg_sure).performClick();
        idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // not yet agreed: nothing happens
        // Ticking the agreement box is what lets the confirm button act at all.
        msg.findViewById(R.id.cb_login_msg_agree_agreement).performClick();
        msg.findViewById(R.id.tv_login_msg_sure).performClick();
        idle();
        assertEquals("业务正在建设，敬请期待。", ShadowToast.getTextOfLatestToast()); // the stock-business route
        msg.onBackPressed();
        idle();
        // Back opens a confirm dialog, and button index 1 is the one that logs out: the login
        // screen starts and the login flag is cleared.
        AccountTest.clickDialogButton(msg, 1);
        assertNotNull(nextStartedOf(LoginActivity.class));
        assertFalse(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
    }

    @Test
    public void agreeingToThePrivacyPageAfterLoginOpensTheMainScreen() throws Exception {
        loggedIn("13700000003", "abc12345");
        // isLogin=true marks the page as shown after a login, so agreeing leads to the main screen
        // rather than to registration.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                new Intent().putExtra("isLogin", true)).setup().get();
        page.findViewById(R.id.bt_agree).performClick();
        idle();
        assertNotNull(nextStartedOf(MainActivity.class));
        // The shown-flag is stored under the phone number plus "isShow", encrypted with the device
        // key, so the test builds the same key to read it back.
        String key = EncryptUtil.encryptKey("13700000003isShow", EncryptUtil.getDeviceKey(RuntimeEnvironment.getApplication()));
        assertTrue(PreferenceHolder.getPreferences().getBoolean(key, false));
    }

    @Test
    public void thePrivacyPageBeforeRegisteringLeadsToTheRegisterScreen() {
        // Without the isLogin extra the page takes the path used before registering.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        page.findViewById(R.id.bt_no).performClick();
        Intent register = nextStartedOf(RegisterActivity.class);
        assertEquals("register", register.getStringExtra("pageType"));
        // The default of true makes this assertion fail if the page does not send isAgree at all.
        assertFalse(register.getBooleanExtra("isAgree", true));
        // The privacy page finishes itself as it hands over to registration.
        assertTrue(page.isFinishing());
    }


    @Test
    public void thePermissionDetailPageOpens() {
        // Checks only that the page builds with no extras, holds its message and list views, and
        // stays open.
        PermissionDetailActivity page = Robolectric.buildActivity(PermissionDetailActivity.class).setup().get();
        assertNotNull(page.findViewById(R.id.tv_permission_msg));
        assertNotNull(page.findViewById(R.id.rv_permission_list));
        assertFalse(page.isFinishing());
    }
}
