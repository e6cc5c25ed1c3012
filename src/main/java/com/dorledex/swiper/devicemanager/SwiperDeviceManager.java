package com.dorledex.swiper.devicemanager;

import android.content.Context;

import connection.ConnectionManager;

/**
 * The swiper manager of one payment screen, with the connection manager of the given class (its
 * constructor takes this manager).
 */
public class SwiperDeviceManager extends SwiperManager {

    public SwiperDeviceManager(Context context, Class<? extends ConnectionManager> connectionClass) {
        super(context);
        try {
            connectionManager = connectionClass.getConstructor(SwiperManager.class).newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException("can't create " + connectionClass.getName(), e);
        }
        active = true;
    }
}
