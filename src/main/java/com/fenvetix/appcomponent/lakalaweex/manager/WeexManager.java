package com.fenvetix.appcomponent.lakalaweex.manager;

import android.app.Application;

import com.fenvetix.appcomponent.lakalaweex.adapter.ImageAdapter;
import com.fenvetix.appcomponent.lakalaweex.adapter.UriAdapter;
import com.fenvetix.appcomponent.lakalaweex.component.CusWXWeb;
import com.fenvetix.appcomponent.lakalaweex.module.LocationModule;
import com.fenvetix.appcomponent.lakalaweex.module.ModalUIModule;
import com.fenvetix.appcomponent.lakalaweex.module.NativeCallBackModule;
import com.fenvetix.appcomponent.lakalaweex.module.OCRModule;
import com.fenvetix.appcomponent.lakalaweex.module.PaymentModule;
import com.fenvetix.appcomponent.lakalaweex.module.PhotoModule;
import com.fenvetix.appcomponent.lakalaweex.module.QrCodeTranModule;
import com.fenvetix.appcomponent.lakalaweex.module.RealNaviModule;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.common.WXException;

/**
 * Starts the weex engine with the SDK's image and URI adapters, tracks activities and registers the SDK's modules
 * and its web component: the engine's own names (modal, navigator, web) for the ones that replace its built-ins,
 * the class names for the others.
 */
public class WeexManager {

    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(ActivityManager.getInstance());
        WXSDKEngine.initialize(app, new InitConfig.Builder().setImgAdapter(ImageAdapter.getInstance()).setURIAdapter(new UriAdapter()).build());
        try {
            WXSDKEngine.registerModule("NativeCallBackModule", NativeCallBackModule.class);
            WXSDKEngine.registerModule("LocationModule", LocationModule.class);
            WXSDKEngine.registerModule("modal", ModalUIModule.class);
            WXSDKEngine.registerModule("OCRModule", OCRModule.class);
            WXSDKEngine.registerModule("PhotoModule", PhotoModule.class);
            WXSDKEngine.registerModule("PaymentModule", PaymentModule.class);
            WXSDKEngine.registerModule("QrCodeTranModule", QrCodeTranModule.class);
            WXSDKEngine.registerModule("navigator", RealNaviModule.class);
            WXSDKEngine.registerComponent("web", CusWXWeb.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
