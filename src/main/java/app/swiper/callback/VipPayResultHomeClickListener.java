/*
 * Click handler on the VIP payment result screen that opens the main screen on its first tab.
 * Unlike the navigation-bar back handler of the trade result screen, it does not finish the result
 * screen.
 */
package app.swiper.callback;

import android.view.View;

import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.activity.VIPPayResultActivity;

import config.BusinessFactory;

import navigation.NavigationService;
import modules.ModuleRegistry;

import java.util.Objects;

public class VipPayResultHomeClickListener implements View.OnClickListener {

    private final VIPPayResultActivity activity;

    public VipPayResultHomeClickListener(VIPPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationService navigationService = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService();
        // The cast and the null check throw when the navigation service is missing or is not a
        // BusinessFactory, so the launch only happens when it is one.
        Objects.requireNonNull((BusinessFactory) navigationService);
        MainActivity.launchMainFirstTab(activity);
    }
}
