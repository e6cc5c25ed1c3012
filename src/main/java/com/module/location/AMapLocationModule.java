package com.module.location;

import android.content.Context;

import location.GpsHelper;
import p7.ModuleConfig;
import t7.ModuleRegistry;

/**
 * The location module of the card-swipe module: it makes sure the position that trades carry is
 * being fetched (location.GpsHelper).
 */
public class AMapLocationModule extends ModuleRegistry {

    @Override
    public void onInitialize(Context context, ModuleConfig config) {
        GpsHelper.getInstance().start();
    }
}
