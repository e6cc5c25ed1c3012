/*
 * Returns from the registration success screen to the first tab of the main screen and finishes
 * the success activity.
 */
package app.merchant.callbacks;

import android.view.View;

import config.ModuleConfig;
import navigation.NavigationService;
import registry.ModuleRegistry;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.ralbevex.register.MerchantRegisterModule;
import com.ralbevex.register.merchant.RegisterSuccessActivity;

import java.util.Objects;

public class GoHomeClickListener implements View.OnClickListener {
    public final RegisterSuccessActivity activity;

    public GoHomeClickListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both checks throw NullPointerException before any navigation if the module config or its
        // navigation service is missing.
        ModuleConfig globalConfig = ModuleRegistry.getGlobalConfig(MerchantRegisterModule.class);
        Objects.requireNonNull(globalConfig);
        NavigationService navigationService = globalConfig.getNavigationService();
        Objects.requireNonNull(navigationService);
        //此处跳转到主页
        MainActivity.launchMainFirstTab(activity);
        activity.finish();
    }
}
