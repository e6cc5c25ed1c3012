package config;

/**
 * Device and client facts sent as request headers.
 */
public interface DeviceInfo {
    String getUserType();

    String getPhoneIsp();

    String newUuid();

    String getToken2();

    String getChannel();

    String getRootStatus();

    String getDeviceId();

    String getLocation();

    String getImei();

    String getImsi();

    String getCachedId();
}
