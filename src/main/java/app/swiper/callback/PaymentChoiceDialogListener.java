/*
 * Button handler for a dialog with two actions. The first button (which == 0) returns to the first
 * main tab and finishes the collection activity. The second button (which == 1) routes the user by
 * the merchant swipe status code in the business configuration. Other button indices do nothing,
 * and the dialog stays open.
 */
package app.swiper.callback;

import android.view.View;

import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.module.base.bean.BusinessConfig;
import com.module.base.config.NativeType;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import config.BusinessFactory;

import java.util.Objects;

import dialog.CommonDialogFragment;
import module.NavigationService;
import registry.ModuleRegistry;

public class PaymentChoiceDialogListener extends CommonDialogFragment.ButtonClickListener {

    public final CommonPaymentCollectionActivity activity;

    public PaymentChoiceDialogListener(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialogFragment dialog, View view, int which) {
        // The dialog is dismissed inside each handled branch rather than up front, so an unhandled
        // button index leaves it on screen.
        if (which == 0) {
            dialog.dismissAllowingStateLoss();
            Objects.requireNonNull(ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService());
            MainActivity.launchMainFirstTab(activity);
            activity.finish();
        } else if (which == 1) {
            dialog.dismissAllowingStateLoss();
            // Only fails fast when the module has no business factory; the factory itself is not
            // used in this branch.
            Objects.requireNonNull(ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getBusinessFactory());
            BusinessConfig businessConfig = DataUtils.getInstance().getConfigInfoMax().getBusinessConfig();
            NavigationService navigationService = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService();
            // Code "01" leads to a follow-on page only when isD0Map is set; otherwise it shows the
            // configured message and keeps the activity open.
            if ("01".equals(businessConfig.getBusinessStatus().getMerchantSwipe().getCode())) {
                if (DataUtils.getInstance().getConfigInfoMax().isD0Map()) {
                    ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService().navigateTo(activity, NativeType.DRAW_OPEN);
                    activity.finish();
                } else {
                    CommonPaymentCollectionActivity.showMessageDialog(activity, DataUtils.getInstance().getConfigInfoMax().getD0MapMessage());
                }
            } else if ("02".equals(businessConfig.getBusinessStatus().getMerchantSwipe().getCode())) {
                navigationService.navigateTo(activity, NativeType.AUTH_SERVICE);
                activity.finish();
            } else if ("03".equals(businessConfig.getBusinessStatus().getMerchantSwipe().getCode())) {
                navigationService.navigateTo(activity, NativeType.UPDATE_ACCOUNT);
                activity.finish();
            } else {
                // Any other code, including a null one (equals on the literal is safe against
                // null), returns to the first main tab but, unlike the first button, does not
                // finish the activity.
                Objects.requireNonNull(ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getNavigationService());
                MainActivity.launchMainFirstTab(activity);
            }
        }
    }
}
