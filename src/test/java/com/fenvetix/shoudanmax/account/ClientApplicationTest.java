/*
 * Robolectric tests of work the Application does itself: a start-up warning on a build signed with
 * test keys, and a background toast plus a new area-code save when the app leaves and then
 * re-enters the foreground. It reuses AccountTest's server, waitFor, login and privacy-page
 * helpers, so it follows the same order: clear the callback, log in, answer the page, wait for the
 * main screen.
 */
package com.fenvetix.shoudanmax.account;

import static com.fenvetix.shoudanmax.account.AccountTest.server;
import static com.fenvetix.shoudanmax.account.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.shoudanmax.App;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.more.MoreActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The Application's own work: the device-risk toast, the area-code report on returning to the foreground, the background toast. */
@RunWith(RobolectricTestRunner.class)
public class ClientApplicationTest {

    @BeforeClass
    public static void startServer() {
        // Delegates to AccountTest, so its static server is the one the shared helpers use.
        AccountTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountTest.stopServer();
    }

    @Before
    public void loggedOut() {
        // The same reset as AccountTest's, since login info is static and outlives each test.
        DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
    }

    /** The app on a device whose system is signed with test keys (a rooted build). */
    public static class OnRootedDevice extends App {
        @Override
        public void onCreate() {
            // Set before super.onCreate() so the tags are already in Build.TAGS when the
            // Application's start-up runs.
            ShadowBuild.setTags("test-keys");
            super.onCreate();
        }
    }

    /**
     * Robolectric uses this subclass as the Application for this test only.
     */
    @Test
    @Config(application = OnRootedDevice.class)
    public void aRootedDeviceIsWarnedAtStart() {
        assertTrue(ShadowToast.showedToast("使用支付工具请随时注意系统安全防护"));
    }

    @Test
    public void leavingTheAppToldAndComingBackReportsTheAreaCode() throws Exception {
        server.addUser("13700000031", "abc12345");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        // Cleared so answerPrivacyPage waits for this login's callback.
        NativeEventManager.getInstance().callBack = null;
        AccountTest.login(login.get(), "13700000031", "abc12345");
        AccountTest.answerPrivacyPage(true);
        assertNotNull(AccountTest.waitForStart(MainActivity.class));
        login.pause().stop(); // the login screen goes; nothing of the app is visible
        assertTrue(ShadowToast.showedToast("考拉超收进入后台运行"));
        // The count before the return to the foreground; opening an activity must add exactly one
        // save.
        int saves = server.areaCodeSaves("13700000031");
        Robolectric.buildActivity(MoreActivity.class).setup(); // back in the foreground
        // waitFor only polls; the assertion below checks that there was exactly one new save.
        waitFor(() -> server.areaCodeSaves("13700000031") > saves);
        assertEquals(saves + 1, server.areaCodeSaves("13700000031"));
    }
}
