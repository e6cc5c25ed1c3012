/*
 * Base screen for verification by phone number and SMS code: onCreate inflates a shared layout,
 * wires the phone field, the countdown code box and the next button, then calls the subclass's
 * setupViews. Subclasses supply how codes are sent, how input is checked and how verification is
 * submitted. The public fields carry the number, code, token and tip popup between those steps and
 * the listeners. Tapping next runs validateInput and calls submitVerification only if it passes.
 */
package com.fenvetix.shoudanmax.ui.about.forgetpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.password.ui.FocusToggleListener;
import app.password.ui.HintFocusListener;
import app.password.ui.IconItemListener;
import app.password.ui.SendSmsClickListener;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.PhoneNumberUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.component.CountdownInputBoxView;
import com.fenvetix.shoudanmax.ui.component.LabelEditText;

public abstract class GetSmsModuleActivity extends AppBaseActivity {
    /**
     * A single instance, also attached to the code field's focus changes in onCreate.
     */
    public HintFocusListener focusListener;
    public TextView nextButton;
    public LabelEditText phoneEdit;
    /**
     * Set by validatePhoneNumber; the later steps read this value rather than the field itself.
     */
    public String phoneNumber;
    public PopupWindow tipPopup;
    /**
     * Read by submitVerification; validateInput refuses to go on while it is empty.
     */
    public String token;
    public CountdownInputBoxView verifyCodeBox;
    public String verifyCode;

    public abstract void sendSmsCode(String str);

    public abstract void setupViews();

    public abstract void showTipPopup(ImageView imageView, int i);

    public abstract void submitVerification();

    public abstract boolean validateInput();

    @Override // com.common.ui.activity.AppBaseActivity
    public void onViewClick(View v) {
        // Only the next button is handled; clicks from other views passed here do nothing.
        switch (v.getId()) {
            case R.id.btn_next /* 2131165545 */:
                if (validateInput()) {
                    submitVerification();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_sms_module);
        setNavigationEnabled(true);
        this.phoneEdit = (LabelEditText) findViewById(R.id.et_phone_sms_verification);
        this.verifyCodeBox = (CountdownInputBoxView) findViewById(R.id.cdiv_verifycode);
        this.verifyCodeBox.setTitle("验证码");
        // The length of 6 matches the exact length that the subclass's validateInput requires.
        this.verifyCodeBox.setEditLength(6);
        this.verifyCodeBox.setEditInputType(2);
        this.verifyCodeBox.setGetVerifyCodeListener(this);
        // The send-code button's click goes to SendSmsClickListener, which is given this activity.
        this.verifyCodeBox.getVerfyCodeButton().setOnClickListener(new SendSmsClickListener(this));
        this.focusListener = new HintFocusListener();
        this.phoneEdit.getEditText().setOnFocusChangeListener(new FocusToggleListener(this));
        this.verifyCodeBox.getVerifycodeEdit().setOnFocusChangeListener(this.focusListener);
        this.phoneEdit.setEnableOnClickItemEvents(true);
        this.phoneEdit.setOnClickItemListener(new IconItemListener(this));
        this.nextButton = (TextView) findViewById(R.id.btn_next);
        this.nextButton.setOnClickListener(this);
        this.navigationBar.setTitle("手机验证");
        // setupViews runs only after every view, including nextButton, has been assigned, because
        // subclasses use them. setupNavigation follows, and the back text is set last.
        setupViews();
        setupNavigation();
        this.navigationBar.setBackText("返回");
    }

    public boolean validatePhoneNumber() {
        // Trimmed and passed through StringUtil.formatString before the checks; the result is
        // stored in phoneNumber even when it turns out invalid.
        this.phoneNumber = StringUtil.formatString(this.phoneEdit.getEditText().getText().toString().trim());
        // Empty and malformed numbers get different toasts. Because empty is checked first, blank
        // input is reported as empty and not as malformed.
        if (StringUtil.isEmpty(this.phoneNumber)) {
            ToastUtil.toast(this, getString(R.string.username_cannot_be_empty), 0);
            return false;
        } else if (!PhoneNumberUtil.checkPhoneNumber(this.phoneNumber)) {
            ToastUtil.toast(this, getString(R.string.error_phone), 0);
            return false;
        } else {
            return true;
        }
    }
}
