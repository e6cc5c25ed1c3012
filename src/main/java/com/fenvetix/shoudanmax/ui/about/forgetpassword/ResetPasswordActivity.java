package com.fenvetix.shoudanmax.ui.about.forgetpassword;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.securitykeyboard.SecurityEditText;

import app.password.ui.ResetPasswordCallback;
import config.BusinessFactory;

/**
 * Sets a new password for login_name with the btoken and sms_code from the launching intent
 * (ForgotPasswordCallback). Back returns RESULT_OK so the forgot-password form is cleared.
 */
public class ResetPasswordActivity extends AppBaseActivity {

    public SecurityEditText pwdEdit;
    public SecurityEditText confirmPwdEdit;
    public TextView resetButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_max);
        navigationBar.setTitle("重置密码");
        navigationBar.setBackText("返回");
        pwdEdit = (SecurityEditText) findViewById(R.id.et_set_pwd_line01);
        confirmPwdEdit = (SecurityEditText) findViewById(R.id.et_set_pwd_line02);
        // These keys must match the ones passed to decryptText in validatePasswords.
        pwdEdit.setSecurityManager(BusinessFactory.createSecurityManager(pwdEdit, "rese_pwd_line_one"));
        confirmPwdEdit.setSecurityManager(BusinessFactory.createSecurityManager(confirmPwdEdit, "rese_pwd_line_two"));
        resetButton = (TextView) findViewById(R.id.tv_reset_pwd_sure);
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(this);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetButton.setEnabled(pwdEdit.getText().length() > 0 && confirmPwdEdit.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        pwdEdit.addTextChangedListener(textWatcher);
        confirmPwdEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_reset_pwd_sure && validatePasswords()) {
            submitNewPassword();
        }
    }

    public void submitNewPassword() {
        RequestBodyBuilder builder = new RequestBodyBuilder();
        builder.addField("mobileNum", getIntent().getStringExtra("login_name"));
        builder.addField("password", CommonEncrypt.loginEncrypt(pwdEdit.decryptText("rese_pwd_line_one")));
        builder.addField("btoken", getIntent().getStringExtra("btoken"));
        builder.addField("checkCode", getIntent().getStringExtra("sms_code"));
        ApiClient.getInstance().api.forgetPassword(builder.buildBody()).compose(new BusinessFactory())
                .subscribe(new ResetPasswordCallback(this, this, true, false));
    }

    /**
     * Strength is checked on the first field only; then the confirmation must equal it.
     */
    public boolean validatePasswords() {
        String pwd = pwdEdit.decryptText("rese_pwd_line_one");
        StringUtil.PasswordLvl lvl = StringUtil.checkPWLevel(pwd, getResources().getInteger(R.integer.pwd_min_length), getResources().getInteger(R.integer.pwd_max_length));
        switch (lvl) {
            case EMPTY:
                ToastUtil.toast(this, getString(R.string.input_fenvetix_password), 0);
                break;
            case LENGTH_ERROR:
                ToastUtil.toast(this, getString(R.string.set_password_rule_prompt), 0);
                break;
            case SIMPLE:
                ToastUtil.toast(this, getString(R.string.password_is_too_simple), 0);
                break;
            case CHAR_REPEAT_4_TIMES:
                ToastUtil.toast(this, getString(R.string.password_chars_repeat), 0);
                break;
            default:
                break;
        }
        if (lvl != StringUtil.PasswordLvl.NORMAL) {
            return false;
        }
        String pwd2 = confirmPwdEdit.decryptText("rese_pwd_line_two");
        if (TextUtils.isEmpty(pwd2)) {
            ToastUtil.toast(this, getString(R.string.managepwd_input_login_password_again), 0);
            return false;
        } else if (!pwd.equals(pwd2)) {
            ToastUtil.toast(this, getString(R.string.managepwd_input_confirm_login_password_vaild), 0);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
