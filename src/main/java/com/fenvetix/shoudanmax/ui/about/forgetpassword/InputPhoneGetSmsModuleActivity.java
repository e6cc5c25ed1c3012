/*
 * Adds the phone-and-code input rules on top of the base SMS screen. Both fields are linked to the
 * next button through a completion checker. Number, code and token are checked in a fixed order.
 * The back key closes an open tip popup before it will leave the screen.
 */
package com.fenvetix.shoudanmax.ui.about.forgetpassword;

import android.text.TextUtils;
import android.widget.EditText;

import app.password.ui.InputCompletionChecker;

import com.fenvetix.library.util.IMEUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;

import java.util.HashMap;

public abstract class InputPhoneGetSmsModuleActivity extends GetSmsModuleActivity {
    @Override // com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity
    public void setupViews() {
        // Maps each field to its expected length, 11 for the phone and 6 for the code;
        // InputCompletionChecker receives this map together with the next button.
        HashMap<EditText, Integer> editTextList = new HashMap<>();
        editTextList.put(this.phoneEdit.getEditText(), 11);
        editTextList.put(this.verifyCodeBox.getVerifycodeEdit(), 6);
        new InputCompletionChecker(editTextList, this.nextButton);
        int paddingVertical = (int) getResources().getDimension(R.dimen.common_padding);
        this.phoneEdit.getEditText().setPadding(0, paddingVertical, 0, paddingVertical);
        // Only the code field also gets common_padding on its left.
        this.verifyCodeBox.getVerifycodeEdit().setPadding((int) getResources().getDimension(R.dimen.common_padding), paddingVertical, 0, paddingVertical);
        this.phoneEdit.setTag(Boolean.TRUE);
    }

    @Override // com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity
    public boolean validateInput() {
        // Checks in order: a valid phone number, a non-empty code, a non-empty token, then a code
        // of exactly 6 characters. The first failure shows its own toast and skips the later
        // checks. For example, a 5-digit code with a token present passes the empty checks and
        // fails on length.
        boolean inputValidate = validatePhoneNumber();
        if (inputValidate) {
            this.verifyCode = this.verifyCodeBox.getVerifycodeEdit().getText().toString().trim();
            boolean inputValidate2 = StringUtil.isEmpty(this.verifyCode);
            if (inputValidate2) {
                ToastUtil.toast(this, "请输入手机验证码", 0);
                inputValidate = false;
            } else if (TextUtils.isEmpty(this.token)) {
                ToastUtil.toast(this, getString(R.string.image_verify_code_not_get));
                inputValidate = false;
            } else if (this.verifyCode.length() != 6) {
                ToastUtil.toast(this, getString(R.string.error_smscode), 0);
                inputValidate = false;
            } else {
                inputValidate = true;
            }
        }
        return inputValidate;
    }

    @Override
    public void onBackPressed() {
        // An open tip popup is dismissed, the keyboard hidden and the reference cleared; the
        // screen stays. Otherwise the screen closes.
        if (this.tipPopup != null) {
            IMEUtil.hideIme(this);
            if (this.tipPopup != null) {
                this.tipPopup.setFocusable(true);
                this.tipPopup.dismiss();
                this.tipPopup = null;
                return;
            }
            return;
        }
        // The vertical screen position of web_View decides whether the keyboard is hidden first; a
        // top of 0 skips hiding.
        int[] location = new int[2];
        findViewById(R.id.web_View).getLocationOnScreen(location);
        if (location[1] != 0) {
            IMEUtil.hideIme(this);
        }
        super.onBackPressed();
    }
}
