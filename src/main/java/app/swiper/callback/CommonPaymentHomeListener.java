/*
 * Handles the back-to-home prompt on the common payment screen. Button 0 opens the main screen on
 * its first tab, and button 1 starts a new card swipe. The dialog is dismissed before either
 * action, and the payment activity is not finished here.
 */
package app.swiper.callback;

import android.view.View;

import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import config.BusinessFactory;

import navigation.NavigationService;
import dialog.CommonDialogFragment;
import modules.ModuleRegistry;

import java.util.Objects;

/**
 * 回首页提示
 *
 */
public class CommonPaymentHomeListener extends CommonDialogFragment.ButtonClickListener {

    private final CommonPaymentCollectionActivity activity;

    public CommonPaymentHomeListener(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CommonDialogFragment dialog, View v, int position) {
        dialog.dismissAllowingStateLoss();
        switch (position) {
            case 0:
                NavigationService navigationService = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService();
                // The cast and the null check throw if the module's navigation service is missing
                // or is not a BusinessFactory, so the home launch below only runs when it is one.
                Objects.requireNonNull((BusinessFactory) navigationService);
                MainActivity.launchMainFirstTab(activity);
                break;
            case 1:
                activity.startSwipe();
                break;
        }
    }
}
