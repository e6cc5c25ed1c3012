/*
 * Exercises TokenRefreshService, created with Robolectric.setupService, against the server that
 * AccountTest runs. A login passed to beginLogin loads the merchant, shows the privacy agreement,
 * and then routes either to the main screen or back to login. The service's timer replaces the
 * token once the stored refresh time is stale, and a refresh the server refuses opens the error
 * dialog and ends the session. The business-status, certificate and merchant loads report through
 * callbacks. State passes through the DataUtils singleton and the app's preferences, which the
 * service writes and the tests read.
 */
package com.fenvetix.shoudanmax.account;

import static com.fenvetix.shoudanmax.account.AccountTest.loggedIn;
import static com.fenvetix.shoudanmax.account.AccountTest.login;
import static com.fenvetix.shoudanmax.account.AccountTest.loginScreen;
import static com.fenvetix.shoudanmax.account.AccountTest.server;
import static com.fenvetix.shoudanmax.account.AccountTest.waitFor;
import static com.fenvetix.shoudanmax.account.AccountTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.library.encryption.AESUtils;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.platform.activity.ErrorDialogActivity;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The older version's session service (the Application binds it; under Robolectric the test creates it as
 * the host would): merchant info, privacy agreement check and signing, home routing, token refresh by its
 * timer, business status and certificate loads, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshServiceTest {

    @BeforeClass
    public static void startServer() {
        // Same shared server as the other account tests; stopped after the last test of the class.
        AccountTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountTest.stopServer();
    }

    @Before
    public void loggedOut() {
        // Each test starts with every login flag cleared, so any session it checks is one it
        // created.
        DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
    }

    /** Logs in on the login screen; the user has not yet signed the LOGIN privacy agreement. */
    static LoginActivity loggedInUnsigned(String phone) throws Exception {
        // Registers the user on the server first, so the login below succeeds.
        server.addUser(phone, "abc12345");
        LoginActivity login = loginScreen(new Intent());
        // Clearing the callback makes the wait below see only the callback set by this login, not
        // one left over from an earlier test.
        NativeEventManager.getInstance().callBack = null;
        login(login, phone, "abc12345");
        waitFor(() -> NativeEventManager.getInstance().callBack != null); // logged in, the privacy page asks
        return login;
    }

    static String privacyStatus() throws Exception {
        // Asks the server directly with the current token. The tests expect "01" before the
        // agreement is signed and "00" after.
        String answer = AccountTest.post("v1.0/privacy/getUserPrivacyAgreementInfo", DataUtils.getInstance().getLoginInfoMax().getToken());
        return JSON.parseObject(answer).getJSONObject("retData").getString("status");
    }

    static void staleRefreshTime() throws Exception {
        // The refresh time is stored per user, under key_refresh_time plus the user id encrypted
        // with the device's AES key. Writing 0 there makes the last refresh look long past, so the
        // next check refreshes.
        LklPreferences.getInstance().putLong("key_refresh_time" + AESUtils.encrypt(DataUtils.getInstance().getUserId(),
                AESUtils.getImeiAesKey(RuntimeEnvironment.getApplication())), 0L);
    }

    @Test
    public void aLoginLoadsTheMerchantAsksForThePrivacyAgreementAndOpensTheMainScreen() throws Exception {
        LoginActivity login = loggedInUnsigned("13700000021");
        TokenRefreshService service = Robolectric.setupService(TokenRefreshService.class);
        // beginLogin with LOGIN starts the merchant load and the privacy check, which end with the
        // agreement views added to the login screen.
        service.beginLogin(login, TokenRefreshService.ServiceType.LOGIN);
        // The agreement views arrive later than the login, so the test waits for them before
        // clicking.
        waitFor(() -> login.findViewById(R.id.tv_agree) != null);
        assertEquals("01", privacyStatus());
        login.findViewById(R.id.tv_agree).performClick();
        assertNotNull(waitForStart(MainActivity.class));
        assertEquals("00", privacyStatus());
        assertTrue(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
        assertEquals("01", DataUtils.getInstance().getMerchantInfoMax().getUserStatus());
        // The login screen finishes once the main screen has been started.
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusingThePrivacyAgreementEndsTheSession() throws Exception {
        LoginActivity login = loggedInUnsigned("13700000022");
        TokenRefreshService service = Robolectric.setupService(TokenRefreshService.class);
        service.beginLogin(login, TokenRefreshService.ServiceType.LOGIN);
        waitFor(() -> login.findViewById(R.id.tv_refuse) != null);
        // Refusing starts a new login screen and clears the login flag.
        login.findViewById(R.id.tv_refuse).performClick();
        assertNotNull(waitForStart(LoginActivity.class));
        assertFalse(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
    }

    @Test
    public void itsTimerRefreshesTheTokenBeforeItExpires() throws Exception {
        server.setTokenTtlSeconds(121); // the timer runs 120 s early: every second
        // The finally block restores the 7200 s lifetime, so later tests get normal tokens even if
        // this one fails.
        try {
            LoginActivity login = loggedIn("13700000023", "abc12345");
            TokenRefreshService service = Robolectric.setupService(TokenRefreshService.class);
            service.beginLogin(login, TokenRefreshService.ServiceType.LOGIN);
            assertNotNull(waitForStart(MainActivity.class));
            // Captured before the refresh time is made stale, so the wait below can detect the new
            // token.
            String token = DataUtils.getInstance().getLoginInfoMax().getToken();
            staleRefreshTime(); // the token's lifetime has passed: the next tick refreshes it
            waitFor(() -> !token.equals(DataUtils.getInstance().getLoginInfoMax().getToken()));
            assertNotEquals(token, DataUtils.getInstance().getLoginInfoMax().getToken());
            // A refresh keeps the session: only the token changes.
            assertTrue(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
        } finally {
            server.setTokenTtlSeconds(7200);
        }
    }

    @Test
    public void aRefreshTheServerRefusesShowsTheErrorAndEndsTheSession() throws Exception {
        loggedIn("13700000024", "abc12345");
        // the refresh token was spent elsewhere (the server hands each one out once)
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + StubServer.MAX_API + "v1.0/auth/refresh").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"refreshtoken\":\"" + DataUtils.getInstance().getLoginInfoMax().getRefreshToken() + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        // Marks the refresh as due, so checkLogin actually tries it rather than skipping it.
        staleRefreshTime();
        TokenRefreshService service = Robolectric.setupService(TokenRefreshService.class);
        // checkLogin with REFRESH_TOKEN presents the spent token. The server refuses it, and the
        // service opens ErrorDialogActivity and ends the session.
        service.checkLogin(true, TokenRefreshService.ServiceType.REFRESH_TOKEN);
        assertNotNull(waitForStart(ErrorDialogActivity.class));
        assertFalse(DataUtils.getInstance().getLoginInfoMax().isHasLogin());
    }

    @Test
    public void businessStatusCertificateAndMerchantLoads() throws Exception {
        loggedIn("13700000025", "abc12345");
        TokenRefreshService service = Robolectric.setupService(TokenRefreshService.class);
        List<String> results = new ArrayList<>();
        // The three loads may finish in any order, so their results are collected in a list and
        // checked with containsAll rather than by position.
        service.loadBusinessStatus(false, (ok, msg) -> results.add("status " + ok));
        service.loadCertificateInfo(false, ok -> results.add("certificate " + ok));
        service.refreshMerchantInfo(false, ok -> results.add("merchant " + ok));
        waitFor(() -> results.size() == 3);
        assertTrue(results.toString(), results.containsAll(List.of("status true", "certificate true", "merchant true")));
        assertTrue(DataUtils.getInstance().getAuthInfoMax().isBiopsy());
        // After expireTokens the server rejects this user's token, so a second certificate load
        // reports false.
        server.expireTokens("13700000025");
        results.clear();
        service.loadCertificateInfo(false, ok -> results.add("certificate " + ok));
        waitFor(() -> results.size() == 1);
        assertEquals(List.of("certificate false"), results);
        // Runs the main-looper work that the failed load queued, so it does not spill into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
