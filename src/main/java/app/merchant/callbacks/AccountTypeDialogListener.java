/*
 * Handles the account type picker for merchant registration by rewriting fields of the shared
 * MerchantRegisterActivity. Item 0 lets the activity switch to a personal account and locks the
 * account name to the holder name. Item 1 switches to a corporate account, clears the name,
 * account and bank fields, and shows the manual bank and branch pickers.
 */
package app.merchant.callbacks;

import android.content.DialogInterface;
import android.view.View;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class AccountTypeDialogListener implements DialogInterface.OnClickListener {
    public final MerchantRegisterActivity activity;

    public AccountTypeDialogListener(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item position; any position other than 0 or 1 changes nothing.
        switch (which) {
            case 0:// 个人账户
                // The choice is compared with the label on screen, so choosing the active type
                // again keeps the data already typed.
                if (!"个人账户".equals(activity.accountTypeText.getText().toString().trim())) {
                    activity.switchToPersonalAccount();

                    activity.accountNameInput.setText(activity.holderName);
                    activity.accountNameInput.setEnabled(false);
                }
                break;
            case 1:// 对公账户
                if (!"对公账户".equals(activity.accountTypeText.getText().toString()
                        .trim())) {
                    activity.accountNameInput.setText("");
                    activity.accountNameInput.setEnabled(true);

                    activity.accountTypeText.setText("对公账户");
                    // Corporate accounts pick the bank by hand, so card number lookups are turned
                    // off.
                    activity.cardWatcher.enabled = false;

                    // BankSelectCallback ignores lookup results while this is "1".
                    activity.accountType = "1";

                    // 选择开户银行
                    activity.bankNameText.setHint("请选择开户银行");
                    activity.findViewById(R.id.v_bank_empty).setVisibility(View.GONE);
                    activity.findViewById(R.id.support_bank_list).setVisibility(View.GONE);
                    activity.findViewById(R.id.iv_bank_type_arrow)
                            .setVisibility(View.VISIBLE);
                    activity.bankSelectLayout.setVisibility(View.VISIBLE);
                    activity.bankBranchLayout.setVisibility(View.VISIBLE);
                    activity.bankInfoText.setVisibility(View.GONE);

                    activity.bankNameText.setText("");
                    activity.bankInfoText.setText("");
                    // Drops any bank found by an earlier card lookup.
                    activity.openBankInfo = null;

                    activity.accountNumberInput.setText("");
                }
                break;
        }
    }
}
