/*
 * Handles the navigation bar on the successful-trade result screen, where only the back item
 * reacts. Back opens the main screen on its first tab and then finishes this result screen, so it
 * is removed from the back stack. Before launching, it requires the module's navigation service to
 * be a non-null BusinessFactory.
 */
package app.swiper.callback;

import com.common.ui.navigation.NavigationBar;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.activity.TradeResultSuccessActivity;

import config.BusinessFactory;

import navigation.NavigationService;
import modules.ModuleRegistry;

import java.util.Objects;

public class TradeResultNavigationListener implements NavigationBar.NavigationBarListener {

    private final TradeResultSuccessActivity activity;

    public TradeResultNavigationListener(TradeResultSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem navigationBarItem) {
        if (navigationBarItem == NavigationBar.NavigationBarItem.back) {
            NavigationService navigationService = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService();
            // The cast and the null check throw when the service is missing or of another type,
            // which stops the launch below.
            Objects.requireNonNull((BusinessFactory) navigationService);
            MainActivity.launchMainFirstTab(activity);
            activity.finish();
        }
    }
}
