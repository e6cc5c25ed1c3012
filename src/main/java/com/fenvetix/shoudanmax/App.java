package com.fenvetix.shoudanmax;

import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.shoudanmax.common.ClientApplication;
import com.fenvetix.shoudanmax.weex.FenvetixKlcsWeex;

import app.lifecycle2.ActivityLifecycleTracker;

/**
 * The application the new-generation screens name (App.instance): ClientApplication's work plus the
 * activity tracker and the weex engine set-up that nothing else starts.
 */
public class App extends ClientApplication {
    public static App instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        FenvetixWeex.getInstance().init(this, FenvetixWeex.Environment.PRODUCT, "YOUR_SYSTEM_CODE", "AndroidFINANCE_LIVENESS.lic", false);
        FenvetixKlcsWeex.getInstance().initWeex(this, false);
    }
}
