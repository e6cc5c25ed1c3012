/*
 * Runs the app's first screens under Robolectric. The first test checks that the Application is
 * the App instance and that the splash closes itself on start. The second checks that the step
 * after a passed signature check opens the guide on a version's first open. The third checks that
 * tapping the image on the guide's last page opens login, closes the guide, and stores that this
 * version has been opened.
 */
package com.fenvetix.shoudanmax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.ui.guide.GuideActivity;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the application, the splash's signature check, the guide of a first open, the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theAppStartsAndTheSplashCheckClosesTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // App.instance is the very Application object that Robolectric created.
        assertEquals(App.instance, RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup runs create, start and resume, and by then the splash is finishing.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstOpenOfAVersionOpensTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // What the splash does once its signature check has passed.
        splash.onPermissionGranted();
        // Posted work that is due within 300 ms runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theGuidesLastPageLeadsToTheLoginScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Jumps to the last page without animation, then idles so the pager builds that page's
        // views.
        guide.viewPager.setCurrentItem(GuideActivity.guideImages.length - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // lastPageImage takes the first attached page whose guide image has a click listener.
        lastPageImage(guide.viewPager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The flag for this version code is now stored as false; the default true would come back
        // if it were unset.
        assertFalse(LklPreferences.getInstance().getBoolean("isFirstOpenVersion" + Util.getVersionCode(), true));
    }

    private static View lastPageImage(ViewGroup pager) {
        // Searches the pager's attached children rather than its adapter, so the page must have
        // been laid out by the idle before.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.iv_guide_item);
            if (image != null && image.hasOnClickListeners()) return image;
        }
        throw new AssertionError("the last guide page is not shown");
    }
}
