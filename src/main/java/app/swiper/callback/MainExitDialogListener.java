/*
 * Button handler for an exit dialog. Every button closes the dialog, and only the first one (which
 * == 0) sends the user to the first tab of the main screen. Unlike PaymentChoiceDialogListener,
 * this handler does not finish the collection activity.
 */
package app.swiper.callback;

import android.view.View;

import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import java.util.Objects;

import dialog.CommonDialogFragment;
import registry.ModuleRegistry;

public class MainExitDialogListener extends CommonDialogFragment.ButtonClickListener {

    public final CommonPaymentCollectionActivity activity;

    public MainExitDialogListener(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialogFragment dialog, View view, int which) {
        dialog.dismissAllowingStateLoss();
        if (which == 0) {
            // Only fails fast when the module has no navigation service; the launch itself goes
            // through MainActivity directly.
            Objects.requireNonNull(ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService());
            MainActivity.launchMainFirstTab(activity);
        }
    }
}
