/*
 * Forwards the six activity lifecycle callbacks to a listener the subclass supplies through
 * getLifecycleListener, passing the activity and, for onCreate, the saved state. Each override
 * calls the superclass first, so the listener runs after the framework step, and a null listener
 * skips forwarding.
 */
package com.fenvetix.core.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class LKLFragmentActivity extends FragmentActivity {

    /**
     * Called twice per callback, once for the null check and once for the call, so it should
     * return the same object each time or the check may not match the call.
     */
    protected abstract ActivityLifecycleListener getLifecycleListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleListener() != null) {
            getLifecycleListener().onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getLifecycleListener() != null) {
            getLifecycleListener().onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getLifecycleListener() != null) {
            getLifecycleListener().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getLifecycleListener() != null) {
            getLifecycleListener().onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getLifecycleListener() != null) {
            getLifecycleListener().onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getLifecycleListener() != null) {
            getLifecycleListener().onDestroy(this);
        }
    }
}
