// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics): the crash-report kit handed to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}
