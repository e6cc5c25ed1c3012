/*
 * Drives the update flow end to end under Robolectric against one StubServer shared by the class.
 * Each test first sets or clears the server's upgrade offer, then calls loginAndEnterMain. That
 * method logs in through the login presenter and enters the main screen, which fetches the upgrade
 * info and stores it under the key_update_data preference. The test then builds MainActivity and
 * checks what it shows: the dialog or image overlay, the download, the install intent and the
 * notification. reset runs before every test and points EnvConfig at the server and nulls the
 * ApiClient and UpdateManager instance fields, so no earlier test's update state is reused.
 */
package com.fenvetix.shoudanmax.update;

import com.fenvetix.shoudanmax.Backend;
import static com.fenvetix.shoudanmax.Wait.waitFor;
import static com.fenvetix.shoudanmax.Wait.waitForLogin;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.dorledex.bridge.SessionBridge;
import app.login.LoginContract;
import app.update.UpdateManager;

import com.alibaba.fastjson.JSON;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The update: getUpgradeInfo -> UpdateManager saves it -> the main screen's prompt -> download -> install intent. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Shared by all tests; setUpgrade and clearUpgrade change what it offers, so each test must
     * set the offer before it logs in.
     */
    static StubServer server;
    static final String PHONE = "13700137000";

    @BeforeClass
    public static void startServer() {
        // The phone and password given here are the ones loginAndEnterMain logs in with.
        server = Backend.start(PHONE, "abc12345");
    }

    @Before
    public void reset() {
        EnvConfig.server = server.baseUrl();
        ApiClient.instance = null;
        // Nulled so that a dialogFragment or downloading flag from an earlier test cannot satisfy
        // this test's assertions.
        UpdateManager.instance = null;
    }

    /** Logs in through the login screen's presenter, then enters the main screen as the login chain does. */
    static LoginActivity loginAndEnterMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login expects the current time in milliseconds, the fixed separator and the
        // password, encrypted together by loginEncrypt.
        String timed = System.currentTimeMillis() + "(lklpwd)abc12345";
        waitForLogin(() -> ((LoginContract) login.presenter).login(PHONE, CommonEncrypt.loginEncrypt(timed), ""));
        // A marker value written before entering the main screen, so the wait below ends only when
        // the upgrade fetch has overwritten it; without it, data stored by an earlier test would
        // end the wait at once.
        LklPreferences.getInstance().putString("key_update_data", "-");
        SessionBridge.getInstance().enterMainScreen(login);
        waitFor(() -> !"-".equals(LklPreferences.getInstance().getString("key_update_data")));
        // Entering the main screen is an activity start from the login activity, so it is read
        // from the login's shadow.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return login;
    }

    @Test
    public void updatePromptDownloadInstall() throws Exception {
        // A version of Integer.MAX_VALUE is higher than any installed one, so an update is always
        // offered; with type "1", false and no image, the test expects the two-button dialog
        // rather than an overlay.
        server.setUpgrade(Integer.MAX_VALUE, "新版本", "修复问题", "1", false, "", "https://download.example/download/app.apk");
        loginAndEnterMain();
        assertEquals("https://download.example/download/app.apk",
                JSON.parseObject(LklPreferences.getInstance().getString("key_update_data")).getString("url"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt is posted to the main looper, so it only exists after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateManager um = UpdateManager.getInstance();
        assertNotNull(um.dialogFragment);
        assertTrue(um.dialogFragment.getDialog().isShowing());
        assertEquals("新版本", um.dialogFragment.title);
        assertEquals(2, um.dialogFragment.buttons.length); // optional: cancel, update now
        // No notification reminder competes with the update prompt.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Granted before the click so the download starts straight away, which the assertTrue on
        // downloading relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Index 1 is the second of the two buttons, the update-now one.
        um.dialogFragment.getButtonClickListener().onClick(um.dialogFragment, null, 1);
        assertTrue(um.downloading);
        // The download runs off the main thread; downloading turns false when it ends,
        // successfully or not.
        waitFor(() -> !um.downloading);

        Intent install = shadowOf(main).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI from the app's file provider, not as a file
        // path.
        assertEquals("com.fenvetix.shoudanmax.fileProvider", install.getData().getAuthority());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 99 carries the download outcome; the failure test reads the same id.
        Notification done = shadowOf(nm).getNotification(99);
        assertEquals(main.getString(R.string.download_complete), shadowOf(done).getContentTitle().toString());
        assertNotNull(done.contentIntent);
    }

    @Test
    public void imageOverlayAndHostRule() throws Exception {
        // Type "2" with true and an image on the server's own host gives the full-screen image
        // overlay instead of the dialog, and the test expects no close button.
        server.setUpgrade(Integer.MAX_VALUE, "新版本", "修复问题", "2", true, server.baseUrl() + "img/u.png",
                "https://download.example/download/app.apk");
        loginAndEnterMain();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = main.findViewById(R.id.update_confirm);
        assertNotNull(overlay);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.update_close).getVisibility()); // mandatory: no close
        assertNull(UpdateManager.getInstance().dialogFragment);

        // A url on any other host is not offered: no overlay, no dialog.
        server.setUpgrade(Integer.MAX_VALUE, "新版本", "修复问题", "1", false, "", server.baseUrl() + "download/app.apk");
        // Nulled by hand because @Before runs only once per test, and this second half needs a
        // fresh manager.
        UpdateManager.instance = null;
        loginAndEnterMain();
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the download URL's host changed (now the test server's own host), and neither
        // overlay nor dialog appears.
        assertNull(other.findViewById(R.id.update_confirm));
        assertNull(UpdateManager.getInstance().dialogFragment);
    }

    @Test
    public void noUpdateAndFailedDownload() throws Exception {
        server.clearUpgrade();
        loginAndEnterMain();
        // With no upgrade on offer the saved value is an empty JSON object.
        assertEquals("{}", LklPreferences.getInstance().getString("key_update_data"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateManager um = UpdateManager.getInstance();
        // A path outside /download/ makes the download fail.
        um.downloadUrl = "https://download.example/missing/app.apk"; // the stand-in serves /download/ only
        um.forceUpdate = false;
        // startDownload is called directly, with no prompt shown first, so the manager's fields
        // are set by hand above.
        um.startDownload(main);
        waitFor(() -> !um.downloading);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // A failed download still posts notification 99, with the update_fail title instead of
        // download_complete.
        assertEquals(main.getString(R.string.update_fail), shadowOf(shadowOf(nm).getNotification(99)).getContentTitle().toString());
        assertFalse(um.downloading);
    }
}
