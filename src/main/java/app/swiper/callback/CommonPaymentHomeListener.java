package app.swiper.callback;

import android.view.View;

import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import config.BusinessFactory;

import navigation.NavigationService;
import alert.AlertDialogBuilder;
import modules.ModuleRegistry;

import java.util.Objects;

/**
 * 回首页提示
 *
 */
public class CommonPaymentHomeListener extends AlertDialogBuilder.ButtonClickListener {

    private final CommonPaymentCollectionActivity activity;

    public CommonPaymentHomeListener(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(AlertDialogBuilder dialog, View v, int position) {
        dialog.dismissAllowingStateLoss();
        // Position 0 goes to the main screen without finishing this one. Position 1 resumes
        // swiping.
        switch (position) {
            case 0:
                NavigationService navigationService = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService();
                // Throws if the navigation service is missing or not a BusinessFactory. The dialog
                // is already dismissed by then.
                Objects.requireNonNull((BusinessFactory) navigationService);
                MainActivity.startMain(activity);
                break;
            case 1:
                activity.startSwipe();
                break;
        }
    }
}
