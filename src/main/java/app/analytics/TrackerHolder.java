/*
 * Single shared slot: SdkConfigBuilder writes the tracker, EventTracker reads it.
 */
package app.analytics;

import app.protocol.AnalyticsInstance;

public class TrackerHolder {
    public static TrackerHolder shared = new TrackerHolder();
    public AnalyticsInstance tracker = null;
}
