/*
 * Drives the phone-plus-SMS-code step shared by registration and password reset, chosen by the
 * "pageType" intent extra ("register" or "forget"). A send-code click validates the phone and
 * shows a non-cancelable agreement dialog. A next click validates the phone and a 6-character
 * code, then hands them to RegisterPresenter. The RegisterView methods implemented here start the
 * 60-second SendCodeTimer, store the agree flag, refresh the next button, open SetPwdActivity with
 * request code 1005 or offer a jump to login. The text watchers and the timer share the public
 * view fields and myCountDownTimer, which gates PhoneTextWatcher.
 */
package com.fenvetix.shoudanmax.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.activity.BaseMvpActivity;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.appcomponent.lakalaweex.R;
import com.fenvetix.shoudanmax.ui.component.BusWebView;
import com.fenvetix.shoudanmax.ui.component.ClearEditText;
import com.fenvetix.ui.component.SplitNumEditText;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;

import dialog.CommonDialogFragment;

import mvp.BasePresenter;

import registration.AgreementCloseListener;
import registration.AgreementWebViewClient;
import registration.CodeTextWatcher;
import registration.RegisterPresenter;
import registration.RegisterPresenterImpl;
import registration.RegisterView;

public class RegisterActivity extends BaseMvpActivity implements RegisterView {

    public SplitNumEditText phoneEdit;
    public ClearEditText codeEdit;
    public TextView sendCodeButton;
    public TextView nextButton;

    /**
     * Set by startCountDown and cleared by stopCountDown or when the countdown finishes. PhoneTextWatcher leaves both
     * buttons untouched whenever this is non-null.
     */
    public SendCodeTimer myCountDownTimer;
    /**
     * Written only through setAgreed and cleared in onActivityResult; updateButtonState requires
     * it before enabling next.
     */
    public boolean isAgree;
    /**
     * Phone from the last checkPhone call, refreshed on every call even when invalid; it is sent
     * with the code and used to prefill login.
     */
    public String receiptPhone;

    /**
     * Trimmed code captured on the last next-button click.
     */
    public String smsCode;


    /**
     * Selects the button label and the presenter call, and is forwarded to SetPwdActivity; equals
     * is called on it, so the extra must be present.
     */
    public String pageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        pageType = getIntent().getStringExtra("pageType");
        ImageView headImageView = (ImageView) findViewById(R.id.img_head);
        TextView promptTextView = (TextView) findViewById(R.id.text_input_phone_prompt);
        phoneEdit = (SplitNumEditText) findViewById(R.id.edit_receipt_phone);
        LinearLayout phoneLayout = (LinearLayout) findViewById(R.id.layout_receipt_phone);
        TextView securityCodePromptTextView = (TextView) findViewById(R.id.text_input_security_code_prompt);
        codeEdit = (ClearEditText) findViewById(R.id.edit_security_code);
        sendCodeButton = (TextView) findViewById(R.id.button_send_security_code);
        sendCodeButton.setOnClickListener(this);
        RelativeLayout securityCodeLayout = (RelativeLayout) findViewById(R.id.layout_security_code);
        nextButton = (TextView) findViewById(R.id.button_to_register);
        nextButton.setOnClickListener(this);

        // A pageType other than the two known values keeps the layout's own label.
        if (pageType.equals("register")) {
            nextButton.setText("注册");
        } else if (pageType.equals("forget")) {
            nextButton.setText("重置密码");
        }

        // The watcher is attached to the inner edit text of the split-number widget, not to the
        // widget itself.
        phoneEdit.getEditText().addTextChangedListener(new PhoneTextWatcher(this));

        codeEdit.addTextChangedListener(new CodeTextWatcher(this));

        statusBarColor = getResources().getColor(R.color.theme_text_color);
        setStatusBar(false);
        navigationBar.setNavBackground(R.color.theme_text_color);
        navigationBar.showBackItem();
        navigationBar.setBackText("返回");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before teardown; stopCountDown only cancels a timer that is still
        // marked running.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        return new RegisterPresenterImpl();
    }

    @Override
    public void onViewClick(View view) {
        // Stays false unless every code check below passes.
        boolean isVerifyTrue = false;
        switch (view.getId()) {

            case R.id.button_send_security_code:
                // checkPhone also refreshes receiptPhone and shows the phone toast on failure.
                if (checkPhone(true)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    AlertDialog dialog = builder.create();
                    View dialogView = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.dialog_web_agreement, null);
                    BusWebView webView = (BusWebView) dialogView.findViewById(R.id.web_view);
                    webView.initSettings();
                    webView.loadUrl(RegisterActivity.this.getString(R.string.user_agreement));
                    // The web view client and the close listener both receive this activity and
                    // the same dialog instance that is shown below.
                    webView.setWebViewClient(new AgreementWebViewClient(this, dialog));
                    ImageView closeImage = (ImageView) dialogView.findViewById(R.id.img_close);
                    closeImage.setOnClickListener(new AgreementCloseListener(this,dialog));
                    dialog.setView(dialogView);
                    // Back presses and outside taps do not close the dialog.
                    dialog.setCancelable(false);
                    dialog.show();
                    // 清掉背景色
                    android.view.Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                break;

            case R.id.button_to_register:
                if (checkPhone(true)) {

                    // Example: "12345" gives the format-error toast, "" the input-code toast, and
                    // "123456" passes.
                    smsCode = codeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(smsCode)) {
                        ToastUtil.toast(RegisterActivity.this, getString(R.string.input_security_code));
                    } else if (6 != smsCode.length()) {
                        ToastUtil.toast(RegisterActivity.this, getString(R.string.register_security_code_format_error), 0);
                    } else {
                        isVerifyTrue = true;
                    }
                    if (isVerifyTrue) {

                        // The same phone and code go to checkRegisterCode or checkForgetCode,
                        // depending on pageType.
                        if (pageType.equals("register")) {

                            ((RegisterPresenter) presenter).checkRegisterCode(receiptPhone, smsCode);

                        } else if (pageType.equals("forget")) {

                            ((RegisterPresenter) presenter).checkForgetCode(receiptPhone, smsCode);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 is the request code used in goToSetPwd, and SetPwdActivity sets RESULT_OK in
        // onBackPressed, so coming back from it clears the form and the agreement flag.
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            codeEdit.setText("");
            phoneEdit.setText("");
            // A running timer is reset and cancelled here; its reset enables the send-code button
            // with the obtain text.
            stopCountDown();
            isAgree = false;
            // These lines overwrite the text, background and colour left by the timer reset,
            // restoring the initial look; clickability is not changed here.
            sendCodeButton.setText(activity.getResources().getString(R.string.register_send_security_code));
            sendCodeButton.setBackground(getResources().getDrawable(R.drawable.normal_security_button));
            sendCodeButton.setTextColor(Color.parseColor("#d7d7d7"));
        }
    }

    @Override
    public void updateButtonState() {
        // Unlike PhoneTextWatcher, this also requires the agreement flag before enabling next.
        if (phoneEdit.getText().length() == 11 && codeEdit.getText().length() == 6 && isAgree) {
            nextButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_bg));
            nextButton.setClickable(true);
        } else {
            nextButton.setBackground(getResources().getDrawable(R.drawable.shape_button_not_click));
            nextButton.setClickable(false);
        }
    }

    public void stopCountDown() {
        // A timer that exists but is not running is left in the field, and startCountDown will
        // then reuse it.
        if (myCountDownTimer != null && myCountDownTimer.running) {
            myCountDownTimer.running = false;
            // The button is reset before cancel, so it is enabled again with the obtain text.
            myCountDownTimer.resetSendCodeButton();
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }

    @Override
    public void startCountDown() {
        // 60000 ms in total, with one tick every 1000 ms.
        if (myCountDownTimer == null) {
            myCountDownTimer = new SendCodeTimer(60000, 1000);
        }
        // Calling this while a countdown runs stops it instead of restarting it; a further call
        // then builds and starts a new timer.
        if (myCountDownTimer.running) {
            stopCountDown();
        } else {
            // The button stays disabled for the whole countdown until resetSendCodeButton enables
            // it again.
            sendCodeButton.setEnabled(false);
            if (myCountDownTimer != null) {
                myCountDownTimer.running = true;
                myCountDownTimer.start();
            }
        }
    }

    public final boolean checkPhone(boolean isToToast) {
        String strPhoneNumber = phoneEdit.getText().toString().trim();
        // Validity is judged on the formatted string: it fails when that is empty or not exactly
        // 11 characters long.
        receiptPhone = StringUtil.formatString(strPhoneNumber);
        if (!StringUtil.isEmpty(receiptPhone) && receiptPhone.length() == 11) {
            return true;
        } else {
            // Passing false validates silently; the callers in this class pass true.
            if (isToToast) {
                ToastUtil.toast(this, getString(R.string.input_phone), 0);
            }
            return false;
        }
    }

    @Override
    public AppBaseActivity getActivity(){
        // Returns the activity field inherited from the base class.
        return activity;
    }

    @Override
    public void goToSetPwd(String phone, String btoken, String code) {
        // The extra keys match the ones SetPwdActivity reads in onCreate and onViewClick.
        Intent registerIntent = new Intent(this, SetPwdActivity.class);
        registerIntent.putExtra("pageType", pageType);
        registerIntent.putExtra("login_name", phone);
        registerIntent.putExtra("btoken", btoken);
        registerIntent.putExtra("sms_code", code);
        // The result comes back to onActivityResult under 1005.
        startActivityForResult(registerIntent, 1005);
    }

    @Override
    public void showAccountExistsDialog(String message) {

        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        dialogFragment.context=this;
        dialogFragment.setTitle(getString(R.string.hint));
        // A null or empty message falls back to the account_exists_prompt string.
        if(TextUtils.isEmpty(message)){
            message = getString(R.string.account_exists_prompt);
        }
        dialogFragment.setMessage(message);
        dialogFragment.buttonTitles = new String[]{getString(com.fenvetix.appcomponent.lakalaweex.R.string.cancel), getString(R.string.to_login)};
        dialogFragment.buttons = new Button[2];
        dialogFragment.buttonClickListener = new CommonDialogFragment.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialogFragment dialogFragment, View view, int index) {
                // Indexes follow buttonTitles: 0 is cancel, 1 is go to login.
                switch (index) {
                    case 0:
                        dialogFragment.dismissAllowingStateLoss();
                        break;
                    case 1:
                        Intent startIntent = new Intent(RegisterActivity.this, LoginActivity.class);
                        // Prefills login with the phone from the last checkPhone, then finishes
                        // this screen so back does not return to it.
                        startIntent.putExtra("login_name", receiptPhone);
                        startActivity(startIntent);
                        RegisterActivity.this.finish();
                        break;
                    default:
                        break;
                }
            }
        };
        dialogFragment.showDialog(RegisterActivity.this.getSupportFragmentManager());
    }



    /**
     * An inner class, so it can update the outer sendCodeButton and clear myCountDownTimer;
     * running is true from start until a reset.
     */
    public class SendCodeTimer extends CountDownTimer {

        public boolean running = false;

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On a natural end, the button is reset and the field dropped, so the next
            // startCountDown builds a fresh timer and PhoneTextWatcher regains control.
            resetSendCodeButton();
            myCountDownTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division: 59400 ms left shows 59.
            sendCodeButton.setText(String.format(activity.getString(R.string.register_re_send_message), millisUntilFinished / 1000));
            sendCodeButton.setBackground(getResources().getDrawable(R.drawable.normal_security_button));
        }

        /**
         * Used by both onFinish and stopCountDown; clearing running here keeps the flag consistent
         * on both paths.
         */
        public final void resetSendCodeButton() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(activity.getResources().getString(R.string.obtain_security_code));
            sendCodeButton.setBackground(getResources().getDrawable(R.drawable.shape_security_code_btn_bg));
            running = false;
        }
    }
    @Override
    public void setAgreed(boolean isAgree){
        // Only stores the flag; nextButton changes only when updateButtonState runs.
        this.isAgree = isAgree;
    }
}
