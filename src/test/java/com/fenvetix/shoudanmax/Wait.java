package com.fenvetix.shoudanmax;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;

import java.util.function.BooleanSupplier;

/** The tests' waits: each runs the main looper until its condition holds, failing after ten seconds. No set-up of its own. */
public final class Wait {
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = cond.getAsBoolean()) && System.currentTimeMillis() < end) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", met);
    }

    /**
     * Starts a login and waits until its steps (token, user info, user type, OAuth) are done: the login then asks for
     * the privacy agreement. A token or merchant kept in statics from an earlier test's login doesn't end the wait.
     */
    public static void waitForLogin(Runnable login) {
        // the app (and the weex SDK's client, which the login's OAuth step uses) started before the test pointed
        // EnvConfig.server at its stand-in server
        FenvetixWeex.getInstance().initNetWork(FenvetixWeex.Environment.PRODUCT.apiUrl, 30000);
        NativeEventManager events = NativeEventManager.getInstance();
        events.privacyType = null;
        login.run();
        waitFor(() -> "LOGIN".equals(events.privacyType));
    }
}
