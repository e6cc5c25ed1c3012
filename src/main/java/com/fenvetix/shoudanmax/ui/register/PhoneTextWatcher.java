/*
 * Keeps the send-code and next buttons of RegisterActivity in step with the phone field, reading
 * and writing the activity's public view fields directly on every text change. A phone of 11
 * characters enables the send-code button, and enables next only when the code field also holds 6
 * characters; any other length disables both. While the activity's countdown timer exists, both
 * branches return early, so the timer alone controls the send-code button.
 */
package com.fenvetix.shoudanmax.ui.register;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.fenvetix.appcomponent.lakalaweex.R;

public class PhoneTextWatcher implements TextWatcher {

    public final RegisterActivity activity;

    public PhoneTextWatcher(RegisterActivity activity){
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from activity.phoneEdit rather than from s, so the check uses
        // whatever the phone widget's getText returns.
        if (activity.phoneEdit.getText().length() == 11) {
            // leave the send-code button alone while a countdown is running
            if(activity.myCountDownTimer != null){
                return ;
            }

            activity.sendCodeButton.setText(activity.getResources().getString(R.string.register_send_security_code));
            activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.theme_text_color));
            activity.sendCodeButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_security_code_btn_bg));
            activity.sendCodeButton.setClickable(true);
            // Example: an 11-character phone plus code "123456" gives a clickable next button,
            // while code "12345" leaves it greyed and unclickable.
            if (activity.codeEdit.getText().length() == 6) {
                activity.nextButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_btn_bg));
                activity.nextButton.setClickable(true);
            } else {
                activity.nextButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_button_not_click));
                activity.nextButton.setClickable(false);
            }
        } else {
            // Same early return as above: during a countdown, a shortened phone does not disable
            // the next button either.
            if(activity.myCountDownTimer != null){
                return ;
            }

            activity.sendCodeButton.setTextColor(Color.parseColor("#d7d7d7"));
            activity.sendCodeButton.setBackground(activity.getResources().getDrawable(R.drawable.normal_security_button));
            activity.sendCodeButton.setClickable(false);
            activity.nextButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_button_not_click));
            activity.nextButton.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
