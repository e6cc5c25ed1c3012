/*
 * Positive button of the bind-card prompt on the registration success screen: it dismisses the
 * dialog and opens the credit card binding page through the module's navigation service.
 */
package app.merchant.callbacks;

import android.content.DialogInterface;

import config.ModuleConfig;
import registry.ModuleRegistry;
import com.ralbevex.register.MerchantRegisterModule;
import com.ralbevex.register.merchant.RegisterSuccessActivity;
import com.module.base.config.NativeType;

import java.util.Objects;

public class BindCardDialogListener implements DialogInterface.OnClickListener {
    public final RegisterSuccessActivity activity;

    public BindCardDialogListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ModuleConfig globalConfig = ModuleRegistry.getGlobalConfig(MerchantRegisterModule.class);
        // Throws NullPointerException if the merchant register module has no global config
        // registered.
        Objects.requireNonNull(globalConfig);
        globalConfig.getNavigationService()
                .navigateTo(activity, NativeType.BIND_CREDIT_CARD);
    }
}
