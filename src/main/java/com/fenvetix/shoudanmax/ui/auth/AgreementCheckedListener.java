/*
 * Enables or disables the bind-card screen's bind button when the agreement checkbox changes.
 * Checking the box enables the button only when the card number field is non-empty, the phone
 * number passes PhoneNumberUtil.checkPhoneNumber and the SMS code field is non-empty. Unchecking
 * it always disables the button.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.widget.CompoundButton;

import com.fenvetix.library.util.PhoneNumberUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;

public class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final BindCardActivity activity;

    public AgreementCheckedListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            String bankCard = activity.cardNumberInput.getEditText().getText().toString().trim();
            if (bankCard == null || "".equals(bankCard)) {
                return;
            } else {
                String phone = activity.phoneInput.getEditText().getText().toString().trim();
                // A bad phone number shows a toast. An empty card or code returns silently. In
                // both cases the button keeps whatever state it had before.
                if (!PhoneNumberUtil.checkPhoneNumber(phone)) {
                    ToastUtil.toast(activity, activity.getString(R.string.phone_error), 0);
                    return;
                }
                String smsCode = activity.smsCodeInput.getEditText().getText().toString();
                if (smsCode == null || "".equals(smsCode))
                    return;
                // Background and clickable flag are changed together, so the button's look matches
                // whether taps reach it.
                activity.bindButton.setBackgroundResource(R.drawable.bottom_loan_selector);
                activity.bindButton.setClickable(true);
            }
        } else {

            activity.bindButton.setBackgroundResource(R.drawable.bottom_loan_enable);
            activity.bindButton.setClickable(false);
        }
    }


}
