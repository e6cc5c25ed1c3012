/*
 * Callback through which a location manager delivers each LKLLocation result.
 */
package com.fenvetix.appcomponent.locationmodule.manager;

public interface LKLLocationListener {
    /**
     * 定位回调结果
     * @param location
     */
    void onLocationChanged(LKLLocation location);
}
