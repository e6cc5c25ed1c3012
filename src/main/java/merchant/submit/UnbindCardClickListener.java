/*
 * Confirm button of the bind-card prompt: it dismisses the dialog, then opens the credit card
 * binding page through NativeNavigator.
 */
package merchant.submit;

import android.content.DialogInterface;

import app.navigation.NativeNavigator;
import com.ralbevex.register.merchant.RegisterSuccessActivity;
import com.module.base.config.NativeType;

public class UnbindCardClickListener implements DialogInterface.OnClickListener {
    private final RegisterSuccessActivity activity;

    public UnbindCardClickListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NativeNavigator.getInstance().openNativeType(activity, NativeType.BIND_CREDIT_CARD);
    }
}
