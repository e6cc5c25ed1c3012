package store;

/**
 * Settings of the app kept in AppState.
 */
public class AppConfig {
    public String appName;
}
