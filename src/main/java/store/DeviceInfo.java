package store;

/**
 * Device facts cached in AppState; an empty value is read again on the next request.
 */
public class DeviceInfo {
    public String serial;
    public String deviceId;
}
