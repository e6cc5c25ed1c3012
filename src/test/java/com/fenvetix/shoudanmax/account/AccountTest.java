/*
 * Robolectric tests that walk account jobs through the real screens against one server shared by
 * the class: log in and log out, a rejected token, restarts with a stored login, registration,
 * password reset and change, input checks, and revoking an account cancellation. Helpers type into
 * the secure-keyboard fields through ScriptedSession and press buttons. They then poll the main
 * looper with waitFor until an expected activity start, dialog or toast appears. A login waits on
 * a weex event page, so answerPrivacyPage plays that page's part: it posts to the server's privacy
 * endpoints itself and passes the result to NativeCallBackModule. Login info and
 * NativeEventManager's callback are static and outlive each test, so tests reset them before
 * relying on them.
 */
package com.fenvetix.shoudanmax.account;

import com.fenvetix.shoudanmax.Backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.launcher.ScriptedSession;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.library.encryption.AESUtils;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.about.InputNewPasswordActivity;
import com.fenvetix.shoudanmax.ui.about.SafetyManagementActivity;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ForgotPasswordActivity;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.ResetPasswordActivity;
import com.fenvetix.shoudanmax.ui.register.RegisterActivity;
import com.fenvetix.shoudanmax.ui.register.SetPwdActivity;
import com.fenvetix.shoudanmax.ui.splash.SplashActivity;

import android.webkit.WebView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.more.MoreActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dorledex.bridge.SessionBridge;
import dialog.CommonDialogFragment;
import registration.RegisterPresenterImpl;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.weex.WXSDKInstance;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The account jobs from the login screen against the stand-in server: log in, log out, restart logged in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * ClientApplicationTest shares this server, starting and stopping it through this class's
     * static methods.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.start();
    }

    /** The app's stores are static and outlive a test's Application: each test starts logged out, as the login screen is reached. */
    @Before
    public void loggedOut() {
        DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls every 10 ms and runs the main looper between polls so posted callbacks can run. It
     * stops after 1000 polls (about ten seconds of sleeping) and returns without failing; a
     * timeout shows only through whatever the caller checks next.
     */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (long t = 0; !cond.getAsBoolean() && t < 10_000; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each call removes the intent from the application-wide queue of started activities, so an
     * intent read here is gone for later lookups.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Extras in the intent, such as login_name, fill the phone field when the screen is created.
     */
    static LoginActivity loginScreen(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types phone and password (through the secure keyboard) and presses the login button. */
    static void login(Activity a, String phone, String pwd) {
        ScriptedSession.type(a.findViewById(R.id.login_phone_number), phone);
        ScriptedSession.type(a.findViewById(R.id.login_password), pwd);
        a.findViewById(R.id.buttonConfirm).performClick();
    }

    /**
     * Drains every started intent until one for the class appears, dropping intents for other
     * classes on the way. The one-element array lets the lambda store the match. Returns null if
     * no match comes within waitFor's limit.
     */
    static Intent waitForStart(Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aUserLogsInAndTheMainScreenOpens() throws Exception {
        loggedIn("13800000001", "abc12345");
    }

    /** Logs in from the login screen (the user agreed to the privacy terms) and waits for the main screen. */
    static LoginActivity loggedIn(String phone, String pwd) throws Exception {
        // The user is added before the screen opens, so the server accepts this phone and
        // password.
        server.addUser(phone, pwd);
        LoginActivity login = loginScreen(new Intent());
        NativeEventManager.getInstance().callBack = null; // the answer of an earlier test's page
        login(login, phone, pwd);
        // answerPrivacyPage waits for the callback to be set again, which is why it was cleared
        // first; a leftover callback would let it answer before this login asks.
        answerPrivacyPage(true);
        // The main screen starts only after the privacy answer. Without it, waitForStart times out
        // and returns null, and the assertion fails.
        assertNotNull("MainActivity was not started", waitForStart(MainActivity.class));
        return login;
    }

    /**
     * Runs pending transactions first, since a dialog shown through a commit is not in the
     * fragment list until they run. If several CommonDialogFragments are present, the last one
     * wins. The index selects from the dialog's buttons array, and the looper then runs the
     * click's effects.
     */
    static void clickDialogButton(FragmentActivity a, int index) {
        a.getSupportFragmentManager().executePendingTransactions();
        CommonDialogFragment d = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof CommonDialogFragment) d = (CommonDialogFragment) f;
        assertNotNull("no dialog", d);
        d.buttons[index].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutFromTheMoreMenuReturnsToTheLoginScreen() throws Exception {
        loggedIn("13800000003", "abc12345");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.tv_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Button 1 of the dialog that the logout entry opens; the test then expects a
        // LoginActivity start carrying the phone.
        clickDialogButton(more, 1);
        Intent back = nextStartedOf(LoginActivity.class);
        assertFalse(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
        assertEquals("", DataUtils.getInstance().getMerchantInfoMax().bankName()); // the merchant left with the user
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals("13800000003", login.phoneEdit.getText().trim());
    }

    @Test
    public void aTokenTheServerRejectsShowsTheTokenDialogAndLogsOut() throws Exception {
        loggedIn("13800000004", "abc12345");
        // After the server rejects this user's tokens, the request goes out with MainActivity as
        // the observer's activity. The test expects a dialog there whose first button starts the
        // login screen and clears the login.
        server.expireTokens("13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SessionBridge.getInstance().fetchUserInfo(new BaseObserver<ResponseResult<JSONObject>>(main, false, false) {
            @Override
            public void onSuccess(ResponseResult<JSONObject> r) {
                fail("a rejected token reached onSuccess");
            }

            // Left empty because the dialog, not the observer, is what the test checks.
            @Override
            public void onFailure(Throwable t) {
            }
        });
        // Waits for any fragment; clickDialogButton then asserts that one is a
        // CommonDialogFragment.
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        clickDialogButton(main, 0);
        assertNotNull(nextStartedOf(LoginActivity.class));
        assertFalse(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
    }

    /** The app restarted behind the splash check: the splash's presenter takes the stored login to the main screen. */
    static void restartLoggedIn() throws Exception {
        // Stored before the splash is built, so its start-up already sees the flag for this
        // version code.
        LklPreferences.getInstance().putBoolean("isFirstOpenVersion" + Util.getVersionCode(), false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Cleared so answerPrivacyPage waits for the callback this restart registers.
        NativeEventManager.getInstance().callBack = null;
        // Calls the permission callback directly. Advancing the looper clock 300 ms lets work
        // posted with a delay run before the page is answered.
        splash.onPermissionGranted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The user signed at login already, so the page only asks the server for the status.
        answerPrivacyPage(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500)); // the skip countdown, if an ad shows
        // Collects every started class until MainActivity appears, then requires it to be the only
        // one, so the restart went straight to the main screen.
        List<String> started = new ArrayList<>();
        waitFor(() -> {
            for (Intent i; (i = nextStarted()) != null; ) started.add(i.getComponent().getClassName());
            return started.contains(MainActivity.class.getName());
        });
        assertEquals(List.of(MainActivity.class.getName()), started);
    }

    @Test
    public void aRestartWhileLoggedInOpensTheMainScreen() throws Exception {
        loggedIn("13800000005", "abc12345");
        // This login's refresh time is recent, so the token must survive the restart unchanged.
        String token = DataUtils.getInstance().getLoginInfoMax().getToken();
        restartLoggedIn();
        assertEquals(token, DataUtils.getInstance().getLoginInfoMax().getToken());
    }

    @Test
    public void aRestartAfterTheTokensLifetimeRefreshesIt() throws Exception {
        loggedIn("13800000006", "abc12345");
        String token = DataUtils.getInstance().getLoginInfoMax().getToken();
        // The last refresh was longer ago than the token's lifetime (expirein seconds).
        LklPreferences.getInstance().putLong("key_refresh_time" + AESUtils.encrypt(DataUtils.getInstance().getUserId(),
                AESUtils.getImeiAesKey(RuntimeEnvironment.getApplication())), 0L);
        restartLoggedIn();
        assertNotEquals(token, DataUtils.getInstance().getLoginInfoMax().getToken());
    }

    /** RegisterActivity (register or forget): phone, the agreement page's consent, the SMS code; returns the SetPwdActivity intent. */
    static Intent passSmsStep(Intent registerIntent, String phone) throws Exception {
        // The intent's pageType chooses register or forget; the steps here are the same for both.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
        ScriptedSession.type(reg.findViewById(R.id.edit_receipt_phone), phone);
        // Sending opens the image-check dialog, and btoken appears only after that check is passed
        // below.
        reg.findViewById(R.id.button_send_security_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerImageCheck(R.id.web_view, "img1");
        waitFor(() -> ((RegisterPresenterImpl) reg.presenter).btoken != null); // the code was sent
        // The code is read back from the server, which keeps the last SMS code for each phone.
        ScriptedSession.type(reg.findViewById(R.id.edit_security_code), server.lastSmsCode(phone));
        reg.findViewById(R.id.button_to_register).performClick();
        // Returns null if SetPwdActivity isn't started within the wait.
        return waitForStart(SetPwdActivity.class);
    }

    /** SetPwdActivity: the new password twice through the secure keyboard, then the confirm button. */
    static SetPwdActivity setPassword(Intent setPwdIntent, String pwd) throws Exception {
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, setPwdIntent).setup().get();
        ScriptedSession.type(set.findViewById(R.id.edit_pwd), pwd);
        ScriptedSession.type(set.findViewById(R.id.edit_pwd_again), pwd);
        set.findViewById(R.id.button_to_set_psw).performClick();
        // Waits for the result dialog, then presses its first button; both flows then start the
        // login screen.
        waitFor(() -> set.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialogFragment));
        clickDialogButton(set, 0);
        return set;
    }

    @Test
    public void aNewUserRegistersFromTheLoginScreenAndLogsIn() throws Exception {
        LoginActivity login = loginScreen(new Intent());
        // The wait covers the time until the view holding btnConfirm is in the login screen's
        // layout.
        login.findViewById(R.id.registerMax).performClick();
        waitFor(() -> login.findViewById(R.id.btnConfirm) != null);
        login.findViewById(R.id.btnConfirm).performClick();
        Intent register = nextStartedOf(RegisterActivity.class);
        assertEquals("register", register.getStringExtra("pageType"));
        setPassword(passSmsStep(register, "13900000001"), "new12345");
        // After the password is set, the login screen is started with the new phone as login_name.
        Intent back = waitForStart(LoginActivity.class);
        assertEquals("13900000001", back.getStringExtra("login_name"));
        LoginActivity again = loginScreen(back);
        assertEquals("13900000001", again.phoneEdit.getText().trim());
        NativeEventManager.getInstance().callBack = null;
        login(again, "13900000001", "new12345");
        answerPrivacyPage(true);
        assertNotNull("MainActivity was not started", waitForStart(MainActivity.class));
    }

    @Test
    public void aForgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        server.addUser("13900000002", "old12345");
        LoginActivity login = loginScreen(new Intent());
        // This button starts RegisterActivity with pageType forget.
        login.findViewById(R.id.register).performClick();
        Intent forget = nextStartedOf(RegisterActivity.class);
        assertEquals("forget", forget.getStringExtra("pageType"));
        setPassword(passSmsStep(forget, "13900000002"), "new12345");
        assertNotNull(waitForStart(LoginActivity.class));
        // A fresh login screen with no extras, so the phone is typed again.
        LoginActivity again = loginScreen(new Intent());
        NativeEventManager.getInstance().callBack = null;
        login(again, "13900000002", "new12345");
        answerPrivacyPage(true);
        assertNotNull("MainActivity was not started", waitForStart(MainActivity.class));
    }

    @Test
    public void aLoggedInUserChangesThePasswordAndIsLoggedOut() throws Exception {
        loggedIn("13900000003", "old12345");
        // Old password, new password and confirmation; after the success dialog's first button,
        // the user is logged out and sent to the login screen.
        InputNewPasswordActivity change = Robolectric.buildActivity(InputNewPasswordActivity.class).setup().get();
        ScriptedSession.type(change.findViewById(R.id.edit_old_password), "old12345");
        ScriptedSession.type(change.findViewById(R.id.edit_new_password), "new12345");
        ScriptedSession.type(change.findViewById(R.id.edit_confirm_password), "new12345");
        change.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> change.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialogFragment));
        clickDialogButton(change, 0);
        assertNotNull(nextStartedOf(LoginActivity.class));
        assertFalse(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
        LoginActivity again = loginScreen(new Intent());
        NativeEventManager.getInstance().callBack = null;
        login(again, "13900000003", "new12345");
        answerPrivacyPage(true);
        assertNotNull("MainActivity was not started", waitForStart(MainActivity.class));
    }

    @Test
    public void aForgottenPasswordIsResetFromTheSecurityMenu() throws Exception {
        loggedIn("13900000004", "old12345");
        SafetyManagementActivity menu = Robolectric.buildActivity(SafetyManagementActivity.class).setup().get();
        menu.findViewById(R.id.forget_password).performClick();
        // Built from the intent the menu started, so it gets the extras the app passed.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, nextStartedOf(ForgotPasswordActivity.class)).setup().get();
        ScriptedSession.type(forgot.findViewById(R.id.et_phone_sms_verification), "13900000004");
        // The verify-code button opens the image check, whose WebView id differs from the register
        // screen's.
        forgot.verifyCodeBox.getVerfyCodeButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerImageCheck(R.id.webview, "img2");
        // forgot.token is set once the SMS request has succeeded.
        waitFor(() -> forgot.token != null);
        // Set directly with setText rather than typed through ScriptedSession.
        forgot.verifyCodeBox.getVerifycodeEdit().setText(server.lastSmsCode("13900000004"));
        forgot.findViewById(R.id.btn_next).performClick();
        Intent resetIntent = waitForStart(ResetPasswordActivity.class);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
        ScriptedSession.type(reset.findViewById(R.id.et_set_pwd_line01), "new12345");
        ScriptedSession.type(reset.findViewById(R.id.et_set_pwd_line02), "new12345");
        reset.findViewById(R.id.tv_reset_pwd_sure).performClick();
        waitFor(() -> reset.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialogFragment));
        clickDialogButton(reset, 0);
        assertNotNull(nextStartedOf(LoginActivity.class));
        LoginActivity again = loginScreen(new Intent());
        NativeEventManager.getInstance().callBack = null;
        login(again, "13900000004", "new12345");
        answerPrivacyPage(true);
        assertNotNull("MainActivity was not started", waitForStart(MainActivity.class));
    }

    @Test
    public void theScreenChecksPhoneAndPasswordLength() throws Exception {
        LoginActivity login = loginScreen(new Intent());
        // Three failing inputs in turn, each checked by its toast: a seven-digit phone, an empty
        // password, and a four-character password below the length the message states.
        login(login, "1380000", "abc12345");
        assertEquals(login.getString(R.string.login_name_error), ShadowToast.getTextOfLatestToast());
        login(login, "13800000001", "");
        assertEquals(login.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        login(login, "13800000001", "abc1");
        assertEquals("密码长度为8-32位。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        server.addUser("13800000002", "abc12345");
        LoginActivity login = loginScreen(new Intent());
        login(login, "13800000002", "wrong999");
        // Waits for any toast, then checks that it is the server's error text; the password field
        // is cleared and no main screen starts.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", login.pwdEdit.getText().toString());
        assertNull(nextStartedOf(MainActivity.class));
    }

    /**
     * The weex event page (its JS bundle is not in the repository) answering the privacy event:
     * it asks the server for the user's LOGIN agreement status (signing it first when the person
     * agrees) and hands the answer to NativeCallBackModule.onEventCallBack.
     */
    static void answerPrivacyPage(boolean agree) throws Exception {
        NativeEventManager events = NativeEventManager.getInstance();
        // A screen sets NativeEventManager's callback when it is waiting for the page's answer, so
        // this waits for that point.
        waitFor(() -> events.callBack != null);
        // The token of the login in progress, sent as a bearer header to the privacy endpoints.
        String token = DataUtils.getInstance().getLoginInfoMax().getToken();
        // Signing first makes the status query report the agreement as signed; with agree false,
        // the status is whatever the server already holds.
        if (agree) post("v1.0/privacy/signUserPrivacyAgreement", token);
        JSONObject answer = JSON.parseObject(post("v1.0/privacy/getUserPrivacyAgreementInfo", token));
        Map<String, Object> data = new HashMap<>();
        // Mirrors the page's reply: success is true only for the server's OK retCode, and
        // resultObj carries retData.
        data.put("success", StubServer.OK.equals(answer.getString("retCode")));
        data.put("resultObj", answer.getJSONObject("retData"));
        // A new WXSDKInstance is enough to call the module method; the looper then runs what the
        // callback posts.
        new WXSDKInstance(RuntimeEnvironment.getApplication()).callModuleMethod("NativeCallBackModule", "onEventCallBack", data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts a fixed LOGIN privacyType body to the server's API prefix plus path and returns the
     * response body as UTF-8. HttpURLConnection's getInputStream throws IOException on an error
     * status, which fails the calling test.
     */
    static String post(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + StubServer.KLCS_API + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("AUTHORIZATION", "Bearer " + token);
        c.getOutputStream().write("{\"privacyType\":\"LOGIN\"}".getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void anAccountBeingCancelledCanRevokeItAfterTheImageCheck() throws Exception {
        server.addUser("13800000007", "abc12345");
        // With a cancellation pending, logging in shows a dialog whose first button revokes it,
        // and the revoke goes through the image check.
        server.setCancelPending("13800000007", true);
        LoginActivity login = loginScreen(new Intent());
        login(login, "13800000007", "abc12345");
        waitFor(() -> login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommonDialogFragment));
        clickDialogButton(login, 0); // 撤销申请
        answerImageCheck(R.id.webview, "img3");
        // String.valueOf turns the toast's CharSequence into a String, since String.equals is
        // false for any non-String CharSequence; a null toast becomes "null".
        waitFor(() -> "注销申请撤销成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("注销申请撤销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginScreensPasswordIsClearedWhenItLeavesTheForeground() {
        // pwdEdit holds its text encrypted under securityKeyName, and decryptText gives back what
        // was typed.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        ScriptedSession.type(c.get().pwdEdit, "abc12345");
        assertEquals("abc12345", c.get().pwdEdit.decryptText(c.get().securityKeyName));
        // Pausing and stopping the screen empties both the shown text and the encrypted value.
        c.pause().stop();
        assertEquals("", c.get().pwdEdit.getText().toString());
        assertEquals("", c.get().pwdEdit.decryptText(c.get().securityKeyName));
    }

    /** The captcha page in the latest dialog reports a passed check with this token. */
    static void answerImageCheck(int webViewId, String token) {
        // The latest dialog must hold a WebView with this id. Passing the check is reported by the
        // page loading a custom-scheme URL, which the WebView client intercepts.
        WebView page = ShadowDialog.getLatestDialog().findViewById(webViewId);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "lklmpos://CheckCodeSucess?imgToken=" + token);
    }

    /**
     * Drains started intents until one for the class is found, discarding the ones before it, and
     * returns null when the queue runs out. Unlike waitForStart, it doesn't wait.
     */
    static Intent nextStartedOf(Class<?> cls) {
        Intent i;
        while ((i = nextStarted()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }
}
