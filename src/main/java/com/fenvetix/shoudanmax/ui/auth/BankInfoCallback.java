/*
 * Shows the result of a bank lookup in the bind-card screen's card-number hint text, and can mark
 * the card so the activity skips its length check.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.text.TextUtils;

import com.common.ui.activity.AppBaseActivity;
import com.ralbevex.register.bean.OpenBankInfo;

import openbank.OpenBankHelper.OpenBankSubscriber;

public class BankInfoCallback extends OpenBankSubscriber {

    public final BindCardActivity activity;

    public BankInfoCallback(BindCardActivity activity, AppBaseActivity context, boolean cancelable, boolean isShowDialog) {
        super(context, cancelable, isShowDialog);
        this.activity = activity;
    }

    @Override
    public void onBankInfo(OpenBankInfo openBankInfo, String errorMsg) {
        // A null result means the lookup gave nothing back. The server's message is shown if there
        // is one, otherwise a fixed not-supported text.
        if (openBankInfo == null) {
            activity.cardNumberErrorText.setText(TextUtils.isEmpty(errorMsg) ? "暂不支持此银行，请更换银行卡" : errorMsg);
        } else if (TextUtils.equals(openBankInfo.acccountType, "C")) {
            activity.cardNumberErrorText.setText(openBankInfo.bankname);

            activity.skipLengthCheck = true;
        } else if (TextUtils.equals(openBankInfo.acccountType, "D")) {
            activity.cardNumberErrorText.setText("暂不支持借记卡，请更换为信用卡");
        } else {
            activity.cardNumberErrorText.setText("");
        }
    }
}
