/*
 * Keeps the activities that are created and not yet destroyed, in creation order, in a plain list
 * fed by the lifecycle callbacks; only creation and destruction change it. getTopActivity and
 * finishTopActivity both work on the last element of that list.
 */
package com.fenvetix.appcomponent.lakalaweex.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's live activities (registered on the Application by WeexManager.init).
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /** The activity created last and not yet destroyed, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T getTopActivity() {
        // The cast is unchecked: a caller asking for the wrong subtype gets a ClassCastException
        // at its own assignment, not here.
        return activities.isEmpty() ? null : (T) activities.get(activities.size() - 1);
    }

    public void finishTopActivity() {
        Activity top = getTopActivity();
        if (top != null) {
            // finish only starts closing. The activity stays on the list until
            // onActivityDestroyed, so a second call before then finishes the same one again.
            top.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed by identity wherever it sits in the list, so screens closed out of order leave
        // the rest in place.
        activities.remove(activity);
    }
}
