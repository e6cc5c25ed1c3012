package com.fenvetix.shoudanmax;

import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.shoudanmax.common.ClientApplication;
import com.fenvetix.shoudanmax.weex.FenvetixKlcsWeex;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.module.base.exception.ModuleNoRegisterException;

import app.lifecycle2.ActivityLifecycleTracker;
import app.merchant.MerchantConfig;
import app.push.PushListener;
import app.push.PushMessageHandler2;
import t7.ModuleManager;

/**
 * The application the new-generation screens name (App.instance): ClientApplication's work plus the
 * activity tracker, the weex engine set-up and the push listener (which lets pushes that arrive
 * before the main screen wait for it) that nothing else starts.
 */
public class App extends ClientApplication {
    public static App instance;

    @Override
    public void onCreate() {
        instance = this;
        try {
            ModuleManager.getInstance().initModule(this, ReceiptSwiperModule.class, new MerchantConfig());
            ModuleManager.getInstance().initModule(this, com.ralbevex.register.MerchantRegisterModule.class, new MerchantConfig());
        } catch (ModuleNoRegisterException e) {
            e.printStackTrace();
        }
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        PushMessageHandler2.getInstance().setListener(new PushListener() {
        });
        FenvetixWeex.getInstance().init(this, FenvetixWeex.Environment.PRODUCT, "YOUR_SYSTEM_CODE", "AndroidFINANCE_LIVENESS.lic", false);
        FenvetixKlcsWeex.getInstance().initWeex(this, false);
    }
}
