package com.fenvetix.platform.common;

/**
 * Identity of this device, set once the main screen opens.
 */
public class DeviceInfo {

    private static String deviceId = "";

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
