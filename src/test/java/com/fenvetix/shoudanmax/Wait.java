package com.fenvetix.shoudanmax;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The tests' wait: runs the main looper until the condition holds, failing after ten seconds. No set-up of its own. */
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
}
