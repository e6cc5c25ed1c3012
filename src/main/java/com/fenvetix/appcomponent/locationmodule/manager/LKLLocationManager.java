/*
 * Creates a single AMapLocationManager on the first init and forwards every other call to it.
 * Until init has run, every call does nothing. Later init calls are ignored, so the first context
 * and interval stay in effect.
 */
package com.fenvetix.appcomponent.locationmodule.manager;

import android.content.Context;

public class LKLLocationManager {
    private AMapLocationManager amapLocationManager;

    public void init(Context context,int interval){
        if (amapLocationManager == null) {
            amapLocationManager = new AMapLocationManager();
            amapLocationManager.init(context,interval);
        }
    }

    public void removeLocationListener(LKLLocationListener listener){
        if (amapLocationManager==null){
            return;
        }
        amapLocationManager.removeLocationListener(listener);

    }

    public void setLocationListener(final LKLLocationListener listener){
        if (amapLocationManager==null){
            return;
        }
        // A null listener is dropped here before it reaches the delegate.
        if (listener==null){
            return;
        }
        amapLocationManager.setLocationListener(listener);
    }

    public void startLocation(){
        if (amapLocationManager==null){
            return;
        }
        amapLocationManager.startLocation();
    }

    public void stopLocation() {
        if (amapLocationManager==null){
            return;
        }
        // The delegate is kept after stopping, so calling init again will not replace it.
        amapLocationManager.stopLocation();
    }

}
