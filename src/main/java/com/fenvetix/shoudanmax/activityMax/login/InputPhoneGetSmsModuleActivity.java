/*
 * Base for screens where the user enters a phone number and an SMS code. setupInputViews gives
 * InputLengthLimiter the phone field with a length of 11 and the code field with a length of 6,
 * and that limiter governs guideButton. It then pads both fields and tags phoneInput with true.
 * checkInputValid stops at the first failure, checking validatePhoneInput before isSmsCodeValid.
 * On back, an open phone tip popup is closed first.
 */
package com.fenvetix.shoudanmax.activityMax.login;

import android.widget.EditText;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.util.KeyboardUtil;
import com.fenvetix.ui.common.InputLengthLimiter;

import java.util.HashMap;

public abstract class InputPhoneGetSmsModuleActivity extends GetSmsModuleActivity {

    protected int phoneInputOffsetY;

    protected abstract void initSubViews();

    @Override
    protected void setupInputViews() {

        HashMap<EditText, Integer> inputMap = new HashMap<EditText, Integer>();
        inputMap.put(phoneInput.getEditText(), 11);
        inputMap.put(verifyCodeBox.getVerifycodeEdit(), 6);

        // 监听输入字数限制 使button可以点击
        new InputLengthLimiter(inputMap, guideButton);

        int padding = (int) getResources().getDimension(R.dimen.dimen_20);
        phoneInput.getEditText().setPadding(0, padding, 0, padding);
        verifyCodeBox.getVerifycodeEdit().setPadding((int) getResources().getDimension(R.dimen.dimen_20), padding, 0, padding);
        phoneInput.setTag(true);
    }


    @Override
    protected boolean checkInputValid() {
        if (!validatePhoneInput()) return false;
        if (!isSmsCodeValid()) return false;
        return true;
    }

    @Override
    public void onBackPressed() {
        // 隐藏手机号码提示框
        if (phoneTipPopup != null) {
            KeyboardUtil.hideSoftInput(this);
            dismissPhoneTip();
        } else {
            int[] location = new int[2];
            findViewById(R.id.layout_bottom).getLocationOnScreen(location);
            // When the bottom layout's y differs from phoneInputOffsetY, back only hides the soft
            // keyboard; the screen is left only when the two match.
            if (phoneInputOffsetY != location[1])
                KeyboardUtil.hideSoftInput(this);
            else
                super.onBackPressed();
        }
    }

}
