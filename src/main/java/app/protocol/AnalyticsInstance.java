package app.protocol;

/**
 * The analytics tracker that TrackerHolder holds.
 */
public class AnalyticsInstance {
}
