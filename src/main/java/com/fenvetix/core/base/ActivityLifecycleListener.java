package com.fenvetix.core.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Told of each lifecycle step of an LKLFragmentActivity, after the framework's own handling.
 */
public interface ActivityLifecycleListener {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
