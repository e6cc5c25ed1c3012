/*
 * Second step of registration or password reset: it collects a new password twice through two
 * secure keyboard fields and submits it with the phone, token and SMS code passed in from
 * RegisterActivity. Each field gets a security manager tagged "setp1" or "setp2", and the same tag
 * is passed to decryptText to read that field's plain value. A submit checks strength, then
 * equality, then encrypts with CommonEncrypt.loginEncrypt and calls register or resetPassword on
 * the presenter according to pageType. Going back sets RESULT_OK, which RegisterActivity uses to
 * reset its form.
 */
package com.fenvetix.shoudanmax.ui.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.activity.BaseMvpActivity;
import com.common.ui.navigation.NavigationBar;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.appcomponent.lakalaweex.R;
import com.fenvetix.shoudanmax.securitykeyboard.SecurityEditText;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;

import config.BusinessFactory;

import dialog.AlertDialogBuilder;
import dialog.CommonDialogFragment;

import mvp.BasePresenter;

import registration.PwdTextWatcher;
import registration.SetPwdPresenter;
import registration.SetPwdPresenterImpl;
import registration.SetPwdView;

public class SetPwdActivity extends BaseMvpActivity implements SetPwdView {


    public SecurityEditText confirmPwdEdit;
    public SecurityEditText pwdEdit;
    public TextView nextButton;
    /**
     * Read from the "pageType" extra; "register" or "forget" selects the presenter call, and it
     * must be present because equals is called on it.
     */
    public String pageType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_pwd);

        pageType = getIntent().getStringExtra("pageType");

        TextView headTextView = (TextView) findViewById(R.id.text_register_head);
        TextView pswVrifideTextView = (TextView) findViewById(R.id.text_input_pwd_prompt);
        pwdEdit = (SecurityEditText) findViewById(R.id.edit_pwd);
        LinearLayout pswEditLayout = (LinearLayout) findViewById(R.id.layout_pwd);
        TextView pswVrifideAgainTextView = (TextView) findViewById(R.id.text_input_pwd_again_prompt);
        confirmPwdEdit = (SecurityEditText) findViewById(R.id.edit_pwd_again);

        LinearLayout pswEditAgainLayout = (LinearLayout) findViewById(R.id.layout_pwd_again);
        nextButton = (TextView) findViewById(R.id.button_to_set_psw);
        nextButton.setOnClickListener(this);

        // These tags must match the decryptText arguments used in onViewClick.
        pwdEdit.setSecurityManager(BusinessFactory.createSecurityManager(pwdEdit, "setp1"));
        confirmPwdEdit.setSecurityManager(BusinessFactory.createSecurityManager(confirmPwdEdit, "setp2"));

        // One watcher instance serves both fields.
        PwdTextWatcher pwdTextWatcher = new PwdTextWatcher(this);
        pwdEdit.addTextChangedListener(pwdTextWatcher);
        confirmPwdEdit.addTextChangedListener(pwdTextWatcher);

        navigationBar.setNavBackground(R.color.theme_text_color);
        navigationBar.showBackItem();
        navigationBar.setBackText("返回");
        statusBarColor = getResources().getColor(R.color.theme_text_color);
        setStatusBar(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are cleared before being released, and this runs after super.onDestroy.
        confirmPwdEdit.clear();
        pwdEdit.clear();
        pwdEdit.release();
        confirmPwdEdit.release();
    }

    @Override
    public void onViewClick(View v) {

        switch (v.getId()) {

            case R.id.button_to_set_psw:

                String pwdText = pwdEdit.decryptText("setp1");
                boolean isVerifyTrue = false;
                // The length bounds come from the pwd_min_length and pwd_max_length integer
                // resources.
                StringUtil.PasswordLvl pwdLevel = StringUtil.checkPWLevel(pwdText, getResources().getInteger(R.integer.pwd_min_length), getResources().getInteger(R.integer.pwd_max_length));

                // Each failing level shows its own toast; NORMAL and any level not listed fall to
                // default with no toast.
                switch (pwdLevel) {
                    case SIMPLE:
                        ToastUtil.toast(SetPwdActivity.this, SetPwdActivity.this.getString(R.string.register_set_pwd_weak_password), 0);
                        break;
                    case LENGTH_ERROR:
                        ToastUtil.toast(SetPwdActivity.this, SetPwdActivity.this.getString(R.string.set_password_rule_prompt), 0);
                        break;
                    case CHAR_REPEAT_4_TIMES:
                        ToastUtil.toast(SetPwdActivity.this, SetPwdActivity.this.getString(R.string.set_password_char_repeat_times), 0);
                        break;
                    case EMPTY:
                        ToastUtil.toast(SetPwdActivity.this, SetPwdActivity.this.getString(R.string.register_set_paw_prompt), 0);
                        break;
                    default:
                        break;
                }

                // Only NORMAL continues; every other level stops here with isVerifyTrue still
                // false.
                if (pwdLevel == StringUtil.PasswordLvl.NORMAL) {
                    String pswAgain = confirmPwdEdit.decryptText("setp2");
                    if (TextUtils.isEmpty(pswAgain)) {
                        ToastUtil.toast(SetPwdActivity.this, SetPwdActivity.this.getString(R.string.register_set_pwd_again_prompt), 0);
                    } else if (!pwdText.equals(pswAgain)) {
                        ToastUtil.toast(SetPwdActivity.this, SetPwdActivity.this.getString(R.string.register_pwd_not_same), 0);
                    } else {
                        isVerifyTrue = true;
                    }
                }

                if (isVerifyTrue) {
                    // These extras are set by RegisterActivity.goToSetPwd.
                    String phoneStr = getIntent().getStringExtra("login_name");
                    String tokenStr = getIntent().getStringExtra("btoken");
                    String codeStr = getIntent().getStringExtra("sms_code");
                    // The password is decrypted again and passed through loginEncrypt before the
                    // presenter call, so the plain pwdText is not what gets submitted.
                    if (pageType.equals("register")) {
                        ((SetPwdPresenter) presenter).register(phoneStr, CommonEncrypt.loginEncrypt(pwdEdit.decryptText("setp1")), tokenStr, codeStr);
                    } else if (pageType.equals("forget")) {
                        ((SetPwdPresenter) presenter).resetPassword(phoneStr, CommonEncrypt.loginEncrypt(pwdEdit.decryptText("setp1")), tokenStr, codeStr);
                    }
                }
                break;
        }
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        // The back item goes through onBackPressed so the result is set there as well.
        if (item == NavigationBar.NavigationBarItem.back) {
            onBackPressed();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new SetPwdPresenterImpl();
    }

    @Override
    public AppBaseActivity getActivity(){
        return activity;
    }
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so
        // RegisterActivity's 1005 check receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void showGoToLoginDialog(){
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.context = this;
        dialogFragment.setMessage(getString(R.string.forget_pwd_success));
        dialogFragment.buttonTitles = new String[]{getResources().getString(R.string.confirm)};
        dialogFragment.buttons = new Button[1];
        // Back presses and outside taps do not dismiss this dialog.
        dialogFragment.setCancelable(false);
        dialogFragment.buttonClickListener = new CommonDialogFragment.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialogFragment dialogFragment, View view, int index) {
                switch (index) {
                    case 0:
                        dialogFragment.dismissAllowingStateLoss();
                        // Opens login without a login_name extra and does not finish this
                        // activity.
                        Intent startIntent = new Intent(SetPwdActivity.this, LoginActivity.class);
                        startActivity(startIntent);
                        break;
                    default:
                        break;
                }
            }
        };
        dialogFragment.showDialog(SetPwdActivity.this.getSupportFragmentManager());
    }
    @Override
    public void showSuccessDialog(){
        // Built by AlertDialogBuilder with a confirm label and a registration-success message.
        AlertDialogBuilder.createDialog(this,"确定", "恭喜！注册成功", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the phone to login as login_name; this activity is not finished here.
                String phoneStr = getIntent().getStringExtra("login_name");
                Intent toLoginIntent = new Intent(SetPwdActivity.this,LoginActivity.class);
                toLoginIntent.putExtra("login_name",phoneStr);
                startActivity(toLoginIntent);
            }
        }).show();
    }
}
