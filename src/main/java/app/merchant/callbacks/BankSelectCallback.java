/*
 * Receives bank lookups for the typed card number and reports them on the registration screen, but
 * ignores them for corporate accounts.
 */
package app.merchant.callbacks;

import android.text.TextUtils;

import bankcard.CardNumberWatcher;
import com.ralbevex.register.R;
import com.ralbevex.register.bean.OpenBankInfo;
import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class BankSelectCallback extends CardNumberWatcher.SilentCallback {
    public final MerchantRegisterActivity activity;

    public BankSelectCallback(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBankInfo(OpenBankInfo openBankInfo, String errorMsg) {
        // For corporate accounts (accountType "1") the bank is chosen by hand, so the lookup
        // result is dropped and openBankInfo stays untouched.
        if (!activity.accountType.equals("1")) {
            activity.openBankInfo = openBankInfo;
            if (null == openBankInfo) {
                activity.bankInfoText.setTextColor(activity.getResources().getColor(
                        R.color.yelo));
                activity.bankInfoText.setText(errorMsg);
            } else {
                // Account type "C" is rejected with the credit card error text; any other type has
                // its bank name shown by BankNameUpdater on the UI thread.
                if (TextUtils.equals(openBankInfo.acccountType, "C")) {
                    activity.bankInfoText
                            .setTextColor(activity
                                    .getResources()
                                    .getColor(R.color.yelo));
                    activity.bankInfoText.setText(R.string.bank_credit_card_error);
                } else {
                    activity.runOnUiThread(new BankNameUpdater(activity));
                }
            }
        }
    }
}
