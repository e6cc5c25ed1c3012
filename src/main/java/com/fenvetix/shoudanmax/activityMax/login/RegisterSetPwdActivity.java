/*
 * Lets a new user set and confirm a login password, accept the listed agreements and submit
 * registration. The login name, btoken and SMS code come from the launching intent. initView wires
 * the two secure password fields, builds the agreement links and keeps the submit button enabled
 * only when both fields have text and the checkbox is ticked. A submit tap goes through onClick,
 * then isPasswordValid, then submitRegister. registerCallback handles the reply: on success it
 * shows a dialog that opens LoginActivity and closes the registration screens. onDestroy clears
 * and releases both secure fields.
 */
package com.fenvetix.shoudanmax.activityMax.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.core.http.HttpResponseHandler;
import com.fenvetix.library.encryption.EncryptionUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.AppPreferences;
import com.fenvetix.platform.common.ConnectionChecker;
import com.fenvetix.platform.common.PasswordEncryptor;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityManagerFactory;
import com.fenvetix.platform.request.RequestSender;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResultCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.activityMax.protocal.ProtocalType;
import com.fenvetix.shoudanmax.component.DialogHelper;

/**
 * The type Register set pwd activity.
 * 设置登录密码
 */
public class RegisterSetPwdActivity extends AppBaseActivity {
    // 设置登录密码
    private TextView setPwdMsgView;
    private TextView msgLine01View;
    /**
     * pwdInput1 holds the new password and pwdInput2 its confirmation; each is read back through
     * getPassword with the key given to its security manager in initView.
     */
    private SecurityEditText pwdInput1;
    private LinearLayout pwdLine1Layout;
    private TextView msgLine02View;
    private SecurityEditText pwdInput2;
    private LinearLayout pwdLine2Layout;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private TextView submitButton;

    /**
     * The Register callback.
     */
    private HttpResponseHandler registerCallback = new ResultCallback(new ResponseCallback() {
        @Override
        public void onResult(ResultServices resultServices) {
            // Only a retCode equal to this exact string counts as success; any other code shows
            // the server's retMsg as a short toast and leaves the inputs untouched so the user can
            // retry.
            if ("000000".equals(resultServices.retCode)) {
                showRegisterSuccessDialog();
                /**
                 * 注册成功之后，会对是否展示引导层做一个标记
                 */
                try {
                    // The dialog is shown before the flag is written, so a failure while
                    // encrypting the key is only printed and does not stop the user from
                    // continuing to login.
                    String loginName = getIntent().getStringExtra("login_name");

                    // The preference key is the login name with "isShow" appended, encrypted with
                    // the application key, so the flag is kept per login name rather than once per
                    // device.
                    AppPreferences.getSharedEditor().putBoolean(EncryptionUtil.encrypt(loginName + "isShow", EncryptionUtil
                            .getKey(ApplicationEx.getInstance())), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(RegisterSetPwdActivity.this, resultServices.retMsg, Toast
                        .LENGTH_SHORT);
            }
        }

        @Override
        public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
            if (httpConnectEvent != HttpConnectEvent.RESPONSE_ERROR) {
                return;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.activity_set_pwd_max);

        initView();
        
        navigationBar.setNavBackground(R.color.white);
        navigationBar.applyLightStyle();
        navigationBar.setBackText("返回");
        
        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);
        // Panning instead of resizing, and keeping the soft keyboard hidden on entry, leaves room
        // for the fields' own security keyboard instead of the system one.
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //状态栏使用深色文字
        getWindow().getDecorView().setSystemUiVisibility
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setBarColour(getResources().getColor(R.color.white));
    }

    private void initView() {
        // 设置登录密码
        setPwdMsgView = (TextView) findViewById(R.id.tv_set_pwd_msg);
        setPwdMsgView.setOnClickListener(this);
        msgLine01View = (TextView) findViewById(R.id.tv_msg_set_pwd_line01);
        msgLine01View.setOnClickListener(this);
        pwdInput1 = (SecurityEditText) findViewById(R.id.et_set_pwd_line01);
        pwdInput1.setOnClickListener(this);
        pwdLine1Layout = (LinearLayout) findViewById(R.id.ll_set_pwd_line_01);
        pwdLine1Layout.setOnClickListener(this);
        msgLine02View = (TextView) findViewById(R.id.tv_msg_set_pwd_line02);
        msgLine02View.setOnClickListener(this);
        pwdInput2 = (SecurityEditText) findViewById(R.id.et_set_pwd_line02);
        pwdInput2.setOnClickListener(this);
        pwdLine2Layout = (LinearLayout) findViewById(R.id.ll_set_pwd_line_02);
        pwdLine2Layout.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_check_agree_agreement);
        agreeCheckBox.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.tv_check_agree_agreement);
        agreementText.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.tv_reset_pwd_sure);
        submitButton.setOnClickListener(this);
        // The same keys "setp1" and "setp2" are passed to getPassword in isPasswordValid and
        // submitRegister, so a key changed here must be changed there too.
        pwdInput1.setSecurityManager(SecurityManagerFactory.create(pwdInput1, "setp1"));
        pwdInput2.setSecurityManager(SecurityManagerFactory.create(pwdInput2, "setp2"));
        /**
         * 添加协议部分
         */
        String registeAgreeText = getResources().getString(R.string
                .regeister_max_agreement);
        // Each piece of the agreement resource, split on "、", becomes its own clickable line; for
        // example, text "A、B" yields two spans, "A" followed by a newline and "B" with none.
        String[] split = registeAgreeText.split("、");
        for (int i = 0; i < split.length; i++) {
            addAgreementSpan(i,i==split.length-1,new SpannableString(split[i]));
        }
        // The watcher only checks whether the fields are non-empty; the real password rules are
        // enforced later, in isPasswordValid, when submit is tapped.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher is shared by both fields. It enables the submit button only while
                // both fields are non-empty and the agreement checkbox is ticked.
                if (pwdInput1.getText().length() > 0 &&
                        pwdInput2.getText().length() > 0 && agreeCheckBox.isChecked()) {
                    submitButton.setBackground(getResources().getDrawable(R.drawable
                            .radio_button_blue_bg_click));
                    submitButton.setClickable(true);
                } else {
                    submitButton.setBackground(getResources().getDrawable(R.drawable
                            .radio_button_blue_bg_unclick));
                    submitButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        pwdInput1.addTextChangedListener(textWatcher);
        pwdInput2.addTextChangedListener(textWatcher);
        // Toggling the checkbox does not fire the text watcher, so the same enabling condition is
        // repeated here; without it, ticking the box after typing both passwords would leave the
        // button disabled.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (pwdInput1.getText().length() > 0 && pwdInput2
                        .getText().length() > 0 && agreeCheckBox.isChecked()) {
                    submitButton.setBackground(getResources().getDrawable(R.drawable
                            .radio_button_blue_bg_click));
                    submitButton.setClickable(true);
                } else {
                    submitButton.setBackground(getResources().getDrawable(R.drawable
                            .radio_button_blue_bg_unclick));
                    submitButton.setClickable(false);
                }
            }
        });
    }

    /**
     * Clear inputs.
     * 清除两个密码输入框的内容
     */
    public void clearInputs(){
        // Wipes both secure fields through their own clear method rather than through setText.
        pwdInput1.clear();
        pwdInput2.clear();
    }

    private void addAgreementSpan(int index, boolean isEndAgree, SpannableString
            spannableString) {
        // Every span covers the whole piece, from 0 to its length, so the colour and the click
        // target apply to the entire agreement title.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                .main_blue)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /**
         * 设置透明背景
         */
        spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color
                .transparent)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /**
         * 使agreementText中的链接可点击
         */
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        /**
         * 为每一个span添加点击响应，一可以设置更改span字体颜色的功能，而是添加点击响应事件
         */
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                //点击时不显示高亮背景
                ((TextView) widget).setHighlightColor(getResources().getColor
                        (android.R.color.transparent));

                // The target screen is chosen by matching the piece's text against two fixed
                // titles; a piece that matches neither title does nothing when tapped.
                if (spannableString.toString().contains("考拉超收客户端服务协议")) {
                    ProtocalActivity.open(RegisterSetPwdActivity.this, ProtocalType
                            .MAX_CLIENT_SERVER_PROTPCAL);
                } else if (spannableString.toString().contains("拉卡拉用户隐私政策")) {
                    ProtocalActivity.open(RegisterSetPwdActivity.this, ProtocalType
                            .MAX_PRIVACY_AGREEMENT_PROTPCAL);
                }
            }

            // 去掉下划线并设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // updateDrawState runs when the span is drawn and overrides the default link
                // style, removing the underline and keeping the blue set by the colour span.
                ds.setUnderlineText(false);
                ds.setColor(RegisterSetPwdActivity.this.getResources().getColor(R.color.main_blue));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /**
         * 添加到textview中
         */
        agreementText.append(spannableString);
        // A newline follows every piece except the last, so the titles stack one per line without
        // a trailing blank line.
        if (!isEndAgree){
            agreementText.append("\n");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the submit button triggers registration; taps on the other views registered in
        // initView go no further than the base class handler.
        if (view.getId() == R.id.tv_reset_pwd_sure) {
            // With no connection the tap is ignored here and no request is built.
            if (!ConnectionChecker.isConnected()) {
                return;
            }
            if(isPasswordValid()){
                submitRegister();
            }
        }
    }

    private void submitRegister() {
        // All three extras come from the launching intent; only pwdInput1's value is sent, after
        // encoding, because isPasswordValid has already required pwdInput2 to match it.
        String loginName = getIntent().getStringExtra("login_name");
        String btoken = getIntent().getStringExtra("btoken");
        String smsCode = getIntent().getStringExtra("sms_code");
        // 注册发送
        RequestSender.send(this, loginName, PasswordEncryptor.encode(pwdInput1.getPassword("setp1")),
                btoken, smsCode, registerCallback).execute();
    }

    /**
     * 显示注册成功的对话框.
     */
    protected void showRegisterSuccessDialog() {
        // The dialog's only button carries the login name on to LoginActivity so the login screen
        // can be opened with it.
        DialogHelper.create(this, "确定", "恭喜！注册成功"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String loginName = RegisterSetPwdActivity.this.getIntent().getStringExtra
                                ("login_name");
                        Intent intent = new Intent(RegisterSetPwdActivity.this,LoginActivity.class);
                        intent.putExtra("login_name",loginName);
                        RegisterSetPwdActivity.this.startActivity(intent);
                        // Both the earlier registration screen, reached through its static
                        // instance, and this screen are finished, so Back from the login screen
                        // does not return into registration.
                        UserRegisterActivity.instance.finish();
                        RegisterSetPwdActivity.this.finish();
                    }
                }).show();
    }
    private boolean isPasswordValid() {
        String password = pwdInput1.getPassword("setp1");
        // The password is graded against the maximum and minimum lengths from resources; each
        // failing grade handled in the switch shows its own toast.
        StringUtil.PasswordLvl pwlover = StringUtil.getPasswordLevel(password, getResources().getInteger(R.integer.max_password_limit),
                getResources().getInteger(R.integer.min_password_limit));
        boolean isValidity = true;

        switch (pwlover) {
            case EMPTY:
                ToastUtil.show(RegisterSetPwdActivity.this, getString(R.string.input_fenvetix_password), Toast.LENGTH_SHORT);
                isValidity = false;
                break;

            case LENGTH_ERROR:
                ToastUtil.show(RegisterSetPwdActivity.this, getString(R.string.plat_plese_input_your_password_error), Toast.LENGTH_SHORT);
                isValidity = false;
                break;

            case CHAR_REPEAT_4_TIMES:
                ToastUtil.show(RegisterSetPwdActivity.this, getString(R.string.password_chars_repeat), Toast.LENGTH_SHORT);
                isValidity = false;
                break;

            case SIMPLE:
                ToastUtil.show(RegisterSetPwdActivity.this, getString(R.string.password_is_too_simple), Toast.LENGTH_SHORT);
                isValidity = false;

                break;
        }

        // Any grade other than NORMAL stops here, including grades the switch does not list, which
        // return false with no toast.
        if (pwlover != StringUtil.PasswordLvl.NORMAL)
            return false;

        String confirmPassword = pwdInput2.getPassword("setp2");
        // The confirmation is checked only once the first password passes, so the user sees a
        // single error at a time: empty confirmation first, then a mismatch.
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show(RegisterSetPwdActivity.this, getString(R.string.managepwd_input_login_password_again), Toast.LENGTH_SHORT);
            isValidity = false;
        } else if (!password.equals(confirmPassword)) {
            ToastUtil.show(RegisterSetPwdActivity.this, getString(R.string.managepwd_input_confirm_login_password_vaild), Toast.LENGTH_SHORT);
            isValidity = false;
        }
        return isValidity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are cleared before their onDestroy calls, so the entered passwords are wiped
        // before the fields release their security managers.
        pwdInput2.clear();
        pwdInput1.clear();
        pwdInput1.onDestroy();
        pwdInput2.onDestroy();
    }
}
