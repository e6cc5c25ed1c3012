package session;

import cn.com.melrevik.cube.driver.DeviceControlImpl;

/**
 * Holds the one cube reader session; the Sender plays only while this session is powered on.
 */
public class DeviceSessionHolder {
    public static DeviceSessionHolder instance;

    public DeviceSession session = new DeviceControlImpl();
}
