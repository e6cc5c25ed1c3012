// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not on Maven Central): keeps the user id and logs.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void log(String message) {
        Log.d("Crashlytics", message);
    }
}
