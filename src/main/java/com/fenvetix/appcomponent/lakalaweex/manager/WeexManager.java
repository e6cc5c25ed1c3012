package com.fenvetix.appcomponent.lakalaweex.manager;

import android.app.Application;

import com.fenvetix.appcomponent.lakalaweex.adapter.ImageAdapter;
import com.fenvetix.appcomponent.lakalaweex.module.NativeCallBackModule;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.common.WXException;

/**
 * Starts the weex engine with the SDK's image adapter, tracks activities and registers the SDK's page-to-native
 * callback module.
 */
public class WeexManager {

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(ActivityManager.getInstance());
        WXSDKEngine.initialize(app, new InitConfig.Builder().setImgAdapter(ImageAdapter.getInstance()).build());
        try {
            WXSDKEngine.registerModule("NativeCallBackModule", NativeCallBackModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
