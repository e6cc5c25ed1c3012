package store;

/**
 * State shared by the whole process, such as the device facts read once and cached.
 */
public class AppState {
    private static final AppState instance = new AppState();

    public final DeviceInfo deviceInfo = new DeviceInfo();

    public final AppConfig config = new AppConfig();

    public static AppState getInstance() {
        return instance;
    }
}
