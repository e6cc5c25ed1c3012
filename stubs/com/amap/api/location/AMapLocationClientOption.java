// Stand-in for the AMap location SDK (com.amap.api.location, not served): options of a location client.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    boolean onceLocation;
    long interval = 2000;

    /**
     * Ignored here: the client always asks both GPS and network, whereas the SDK picks its sources
     * by mode.
     */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setNeedAddress(boolean need) {
    }

    public void setMockEnable(boolean enable) {
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }
}
