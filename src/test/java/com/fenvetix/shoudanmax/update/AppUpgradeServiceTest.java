/*
 * Starts AppUpgradeService with a url extra and follows notification 99's title. For a path the
 * server serves, the title ends as the complete title and an ACTION_VIEW install intent is
 * started. For any other path, the in-progress title gives way to the failure title and no
 * activity is started. The server address goes both to the app.server property and to
 * EnvConfig.server.
 */
package com.fenvetix.shoudanmax.update;

import static com.fenvetix.shoudanmax.Wait.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenvetix.core.upgrade.AppUpgradeService;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.shoudanmax.R;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The older upgrade service: started with extra url, it downloads with notification progress and raises the install intent. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeServiceTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = new StubServer(0);
        server.start();
        System.setProperty("app.server", server.baseUrl());
    }

    static String title(Application app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 99; it throws if that notification is absent or
        // has no title.
        return shadowOf(shadowOf(nm).getNotification(99)).getContentTitle().toString();
    }

    void start(String url) {
        // startCommand runs with flags 0 and startId 1.
        Robolectric.buildService(AppUpgradeService.class, new Intent().putExtra("url", url)).create().startCommand(0, 1);
    }

    @Test
    public void downloadsThenRaisesTheInstallIntentElseShowsTheFailure() throws Exception {
        EnvConfig.server = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        start("https://download.example/download/app.apk");
        String done = app.getString(R.string.core_download_fenvetix_complete);
        waitFor(() -> done.equals(title(app)));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/app.apk"));
        assertEquals("content", install.getData().getScheme()); // the installer reads it through the provider
        // The installer also needs the read grant on the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        start("https://download.example/missing/app.apk"); // the stand-in serves /download/ only
        // Read right away, while the second download is still in progress.
        assertEquals(app.getString(R.string.core_download_fenvetix), title(app)); // started, in progress
        String fail = app.getString(R.string.core_download_fenvetix_fail);
        waitFor(() -> fail.equals(title(app)));
        // The first install intent was already taken off the queue above, so null here means the
        // failed download started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
