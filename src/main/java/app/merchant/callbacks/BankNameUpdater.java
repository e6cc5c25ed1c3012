/*
 * Runs on the UI thread to show the looked-up bank name in one of two views, chosen by account
 * type. It also copies the bank name and bank code into the activity's registerInfo.
 */
package app.merchant.callbacks;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;

/**
 * Shows the queried bank name and stores the bank info in the register info.
 */
public class BankNameUpdater implements Runnable {
    private final MerchantRegisterActivity activity;

    public BankNameUpdater(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An account type of "1" uses bankNameText. Any other value, including null, shows the
        // name in grey in bankInfoText.
        if (!"1".equals(activity.accountType)) {
            activity.bankInfoText.setTextColor(activity.getResources().getColor(R.color.font_gray_three2));
            activity.bankInfoText.setText(activity.openBankInfo.bankname);
        } else {
            activity.bankNameText.setText(activity.openBankInfo.bankname);
        }
        // The name and code are saved in both branches, so registerInfo is updated whichever view
        // displays the name.
        activity.registerInfo.setBankName(activity.openBankInfo.bankname);
        activity.registerInfo.setBankNo(activity.openBankInfo.bankCode);
    }
}
