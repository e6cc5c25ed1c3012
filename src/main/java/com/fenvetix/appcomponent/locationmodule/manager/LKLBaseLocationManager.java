/*
 * Declares the calls a location provider implements: init with an interval, attach or remove a
 * listener, then start and stop locating.
 */
package com.fenvetix.appcomponent.locationmodule.manager;

import android.content.Context;

public interface LKLBaseLocationManager {

    void init(Context context,int interval);

    void removeLocationListener(LKLLocationListener listener);

    void setLocationListener(LKLLocationListener listener);

    /** 开始定位
     */
    void startLocation();

    void stopLocation();
}
