/*
 * Sets a new password after the forgotten-password checks. The phone number, btoken and SMS code
 * come from the launching intent's extras login_name, btoken and sms_code. Two secure fields each
 * read back their text with decryptText under the key they were registered with. One shared
 * watcher enables the submit button only while both fields hold text. A tap runs validatePasswords
 * first, so forgetPassword is called only when the first password is NORMAL strength and the
 * confirmation equals it.
 */
package com.fenvetix.shoudanmax.ui.about.forgetpassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.PasswordEncoder;
import com.fenvetix.shoudanmax.securitykeyboard.SecurityEditText;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;

import app.password.ui.ResetPasswordCallback;
import config.BusinessFactory;

/**
 * Sets a new password for login_name using the btoken from the launching intent.
 */
public class ResetPasswordActivity extends AppBaseActivity {

    private TextView setPwdMsgView;
    private TextView line01MsgView;
    private LinearLayout pwdLine01Layout;
    private SecurityEditText pwdLine01Input;
    private TextView line02MsgView;
    private LinearLayout pwdLine02Layout;
    private SecurityEditText pwdLine02Input;
    private TextView resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_max);

        // Screenshots are blocked while password fields are shown.
        setIsForbidScreenshot(true);

        // Applies the white bar and light navigation style; setBarTextColorWhilte(false) keeps the
        // status-bar text dark on the white background.
        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);
        navigationBar.setNavBackground(R.color.white);
        navigationBar.applyLightStyle();
        navigationBar.setBackText("返回");


        initView();
    }

    private void initView(){
        setPwdMsgView = (TextView)findViewById(R.id.tv_set_pwd_msg);

        line01MsgView = (TextView)findViewById(R.id.tv_msg_set_pwd_line01);
        pwdLine01Layout = (LinearLayout)findViewById(R.id.ll_set_pwd_line_01);

        line02MsgView = (TextView)findViewById(R.id.tv_msg_set_pwd_line02);
        pwdLine02Layout = (LinearLayout)findViewById(R.id.ll_set_pwd_line_02);

        resetButton = (TextView)findViewById(R.id.tv_reset_pwd_sure);
        // Starts disabled, because both fields are empty when the screen opens; the watcher below
        // is the only thing that turns it on.
        resetButton.setEnabled(false);
        // The activity itself is the listener, so taps arrive at the onClick override below.
        resetButton.setOnClickListener(this);

        pwdLine01Input = (SecurityEditText)findViewById(R.id.et_set_pwd_line01);
        // This key must match the one passed to decryptText for this field in submitNewPassword and
        // validatePasswords.
        pwdLine01Input.setSecurityManager(BusinessFactory.createSecurityManager(pwdLine01Input, "rese_pwd_line_one"));

        pwdLine02Input = (SecurityEditText)findViewById(R.id.et_set_pwd_line02);
        // Same rule: this key must match the one passed to decryptText for the confirmation field.
        pwdLine02Input.setSecurityManager(BusinessFactory.createSecurityManager(pwdLine02Input, "rese_pwd_line_two"));

        // One watcher instance is added to both fields, so an edit in either one re-checks both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tests only that each field is non-empty; the strength and match checks wait for
                // the click.
                if(pwdLine01Input.getText().length() > 0 && pwdLine02Input.getText().length() > 0){
                    resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_click));
                    resetButton.setEnabled(true);
                }else {
                    resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_unclick));
                    resetButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        pwdLine01Input.addTextChangedListener(textWatcher);
        pwdLine02Input.addTextChangedListener(textWatcher);
    }

    //清除输入框
    public void clearInputs(){
        // Empties both secure fields.
        pwdLine01Input.clear();
        pwdLine02Input.clear();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the reset button is handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_reset_pwd_sure:
                if(validatePasswords()){
                    submitNewPassword();
                }
                break;
        }
    }

    private void submitNewPassword(){
        // The phone number is read from the login_name extra and sent as mobileNum.
        String loginName = getIntent().getStringExtra("login_name");
        String token = getIntent().getStringExtra("btoken");
        // The secure field's plain text is passed through PasswordEncoder.encode before sending.
        String newPwd = pwdLine01Input.decryptText("rese_pwd_line_one");
        RequestBodyBuilder builder = new RequestBodyBuilder();
        builder.addField("mobileNum", loginName);
        // Sends the encoded password once; the confirmation field only takes part in
        // validatePasswords.
        builder.addField("password", PasswordEncoder.encode(newPwd));
        builder.addField("btoken", token);
        // The SMS code comes from the sms_code extra, and the server checks it together with the
        // btoken.
        builder.addField("checkCode", getIntent().getStringExtra("sms_code"));
        // ResetPasswordCallback shows the success dialog (its button logs out to the login screen)
        // or the server's retMsg.
        ApiClient.getInstance().api.forgetPassword(builder.buildBody()).compose(new BusinessFactory())
                .subscribe(new ResetPasswordCallback(this, this, true, false));
    }

    /**
     * Returns true only when the first field's strength level is NORMAL and the second field is
     * non-empty and equal to the first; each failing case returns false.
     */
    private boolean validatePasswords(){
        // Strength is checked on the first field only. Every level except NORMAL shows its own
        // toast and stops here. The confirmation field is checked after that.
        String pwd = pwdLine01Input.decryptText("rese_pwd_line_one");
        // Limits come from integer resources, with the maximum passed before the minimum.
        StringUtil.PasswordLvl lvl = StringUtil.checkPassword(pwd, getResources().getInteger(R.integer.max_password_limit), getResources().getInteger(R.integer.min_password_limit));

        switch (lvl){
            case EMPTY:
                ToastUtil.showWithDuration(this,getString(R.string.input_fenvetix_password),0);
                break;
            case LENGTH_ERROR:
                ToastUtil.showWithDuration(this,getString(R.string.plat_plese_input_your_password_error),0);
                break;
            case SIMPLE:
                ToastUtil.showWithDuration(this,getString(R.string.password_is_too_simple),0);
                break;
            case CHAR_REPEAT_4_TIMES:
                ToastUtil.showWithDuration(this,getString(R.string.password_chars_repeat),0);
                break;
        }

        if(lvl != StringUtil.PasswordLvl.NORMAL){
            return false;
        }

        // Read only after the strength check passes, so a weak first password never reaches the
        // match test.
        String pwd2 = pwdLine02Input.decryptText("rese_pwd_line_two");
        if (TextUtils.isEmpty(pwd2)) {
            ToastUtil.showWithDuration(this,getString(R.string.managepwd_input_login_password_again),0);
            return false;
        } else if (!pwd.equals(pwd2)) {
            ToastUtil.showWithDuration(this,getString(R.string.managepwd_input_confirm_login_password_vaild),0);
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears both secure inputs, then releases them, when the screen goes away.
        super.onDestroy();
        pwdLine01Input.clear();
        pwdLine02Input.clear();
        pwdLine01Input.release();
        pwdLine02Input.release();
    }
}
