package com.fenvetix.shoudanmax.activityMax.login;

import android.content.Intent;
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
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityManagerFactory;
import com.fenvetix.platform.request.PlatformRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.ui.dialog.MessageDialog;

/**
 * Sets a new password for login_name using the btoken from the launching intent.
 */
public class UserResetPwdActivity extends AppBaseActivity {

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
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(this);

        pwdLine01Input = (SecurityEditText)findViewById(R.id.et_set_pwd_line01);
        // This key must match the one passed to encrypt for this field in submitNewPassword and
        // validatePasswords.
        pwdLine01Input.setSecurityManager(SecurityManagerFactory.create(pwdLine01Input, "rese_pwd_line_one"));

        pwdLine02Input = (SecurityEditText)findViewById(R.id.et_set_pwd_line02);
        // Same rule: this key must match the one passed to encrypt for the confirmation field.
        pwdLine02Input.setSecurityManager(SecurityManagerFactory.create(pwdLine02Input, "rese_pwd_line_two"));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(pwdLine01Input.getText().length() >= 0 && pwdLine02Input.getText().length() >= 0){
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
        pwdLine01Input.clear();
        pwdLine02Input.clear();
    }

    @Override
    public void onClick(View v) {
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
        String loginName = getIntent().getStringExtra("login_name");
        String token = getIntent().getStringExtra("btoken");
        // The secure field's encrypted output is further passed through PasswordEncoder.encode
        // before sending.
        String newPwd = pwdLine01Input.encrypt("rese_pwd_line_one");
        PlatformRequest.resetPassword(this,loginName,PasswordEncoder.encode(newPwd), token, new ResultCallback(new ResponseCallback() {
            @Override
            public void onResult(ResultServices resultServices) {
                if("000000".equals(resultServices.retCode)){
                    showResetSuccess();
                }else{
                    ToastUtil.showWithDuration(UserResetPwdActivity.this,resultServices.retMsg,0);
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                toastInternetError();
            }
        })).execute();
    }

    protected void showResetSuccess() {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setMessageText(getString(R.string.pwd_setting_success));
        messageDialog.setButtonTexts(new String[]{getResources().getString(R.string.sure)});
        // The user must press the button. Pressing it also finishes the forgot-password screen via
        // its static instance, so back does not return there.
        messageDialog.setCancelable(false);
        messageDialog.setButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View view, int index) {
                switch (index){
                    case 0:

                        dialog.dismiss();
                        // The fromReset extra tells the login screen it was reached after a reset.
                        startActivity(new Intent(UserResetPwdActivity.this,LoginActivity.class).putExtra("fromReset","fromReset"));
                        UserForgetPwdActivity.instance.finish();
                        finish();
                        break;
                }
            }
        });
        messageDialog.showDialog(getSupportFragmentManager());
    }

    private boolean validatePasswords(){
        // Strength is checked on the first field only. Every level except NORMAL shows its own
        // toast and stops here. The confirmation field is checked after that.
        String pwd = pwdLine01Input.encrypt("rese_pwd_line_one");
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

        String pwd2 = pwdLine02Input.encrypt("rese_pwd_line_two");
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
        pwdLine01Input.onDestroy();
        pwdLine02Input.onDestroy();
    }
}
