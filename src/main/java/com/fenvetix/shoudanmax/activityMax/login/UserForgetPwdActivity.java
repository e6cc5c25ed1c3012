/*
 * Runs the forgot-password flow. The user enters an 11-digit phone number, passes a web-based
 * image check shown in a dialog, gets an SMS code, and submits that code for verification before
 * opening the reset screen. Text watchers and updateResetButton enable the two buttons only when
 * the inputs have the right length and a code has been sent. A successful image check calls
 * requestSmsCode, whose handler stores the server token and starts a 60-second countdown.
 * verifyCheckCode then sends loginName, token and smsCode and passes the token it gets back to the
 * next activity. loginName and smsCode are filled only by the check methods, so those checks must
 * run before each request.
 */
package com.fenvetix.shoudanmax.activityMax.login;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.core.http.HttpResponseHandler;
import com.fenvetix.library.util.LogUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.ValidateUtil;
import com.fenvetix.platform.request.PlatformRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.webbusiness.BusWebView;
import com.fenvetix.ui.component.SplitNumEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class UserForgetPwdActivity extends AppBaseActivity {
    private ImageView iconView;
    private TextView phoneMsgView;
    private SplitNumEditText phoneInput;
    private LinearLayout phoneLayout;
    private TextView checkCodeMsgView;
    private EditText checkCodeInput;
    private TextView requestCodeText;
    private LinearLayout checkCodeLayout;
    private TextView resetButton;
    private String smsCode;
    private String loginName;
    /**
     * Holds the btoken from the SMS request response and sends it with the code verification. The
     * token that verification returns replaces it, and that value is handed to the reset screen.
     */
    private String token;
    private CodeCountDownTimer countDownTimer;
    /**
     * Becomes true only after a successful SMS request. Until then the reset button stays
     * disabled, even with 11 phone characters and 6 code characters.
     */
    private boolean codeSent = false;

    /**
     * Shared handler for the SMS request started from the image-check dialog.
     */
    private HttpResponseHandler requestCallback = new ResultCallback(new ResponseCallback(){

        @Override
        public void onSuccess(ResultServices result) {
            try{
                if("000000".equals(result.retCode)){
                    LogUtil.print(result.retMsg);
                    // codeSent is set only after retData parses. If parsing throws, the exception
                    // is printed and the button state and timer stay as they were.
                    JSONObject json = new JSONObject(result.retData);
                    token = json.optString("btoken");
                    codeSent = true;
                    updateResetButton();
                    UserForgetPwdActivity.this.toggleTimer();
                }else{
                    ToastUtil.showMessage(UserForgetPwdActivity.this, result.retMsg);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(HttpConnectEvent result) {
            // Every failure event, whatever its type, ends in the same network-failure toast.
            if(result == HttpConnectEvent.RESPONSE_ERROR){
            }
            ToastUtil.showMessageRes(UserForgetPwdActivity.this, R.string.network_fail);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_forget_pwd_max);
        setIsForbidScreenshot(true);
        initView();
        // The static reference lets other code reach the live screen. onDestroy clears it only
        // while it still points at this activity, so destroying an older instance does not clear a
        // newer one.
        instance = this;
        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);
        navigationBar.setNavBackground(R.color.white);
        navigationBar.applyNavStyle();
        navigationBar.setBackText("返回");

        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onTick from touching views after the activity is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        phoneMsgView = (TextView) findViewById(R.id.tv_msg_phone_num);
        phoneInput = (SplitNumEditText) findViewById(R.id.et_phone_num);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone_num);
        checkCodeMsgView = (TextView) findViewById(R.id.tv_msg_check_code);
        checkCodeInput = (EditText) findViewById(R.id.et_check_code);
        requestCodeText = (TextView) findViewById(R.id.tv_request_check_code);
        requestCodeText.setOnClickListener(this);
        checkCodeLayout = (LinearLayout) findViewById(R.id.ll_check_code);
        resetButton = (TextView) findViewById(R.id.tv_reset);
        resetButton.setOnClickListener(this);
        // The reset button starts out unclickable and is enabled only by the watchers or
        // updateResetButton.
        resetButton.setClickable(false);

        phoneInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the length of the text as it appears in the field. While a timer object
                // exists, the watcher leaves both buttons alone, so the countdown text is not
                // overwritten.
                if (phoneInput.getText().length() == 11) {
                    if (countDownTimer != null) {
                        return;
                    }
                    requestCodeText.setText(getResources().getString(R.string.ui_get_verifycode));
                    requestCodeText.setTextColor(getResources().getColor(R.color.white));
                    requestCodeText.setBackground(getResources().getDrawable(R.drawable.request_smscode_button_blue_bg));
                    requestCodeText.setClickable(true);
                    // Applies the same rule as updateResetButton: a 6-character code and a code
                    // already sent.
                    if (checkCodeInput.getText().length() == 6 && codeSent) {
                        resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_click));
                        resetButton.setClickable(true);
                    } else {
                        resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_unclick));
                        resetButton.setClickable(false);
                    }
                } else {
                    if (countDownTimer != null) {
                        return;
                    }
                    // A phone field not at 11 characters greys out the request button and disables
                    // reset.
                    requestCodeText.setTextColor(Color.parseColor("#d7d7d7"));
                    requestCodeText.setBackground(null);
                    requestCodeText.setClickable(false);
                    resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_unclick));
                    resetButton.setClickable(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        checkCodeInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of the code field re-evaluates the reset button.
                updateResetButton();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateResetButton() {
        // All three conditions are required. For example, an 11-character phone and a 6-character
        // code with codeSent still false leave the button disabled.
        if (phoneInput.getText().length() == 11 && checkCodeInput.getText().length() == 6 && codeSent) {
            resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_click));
            resetButton.setClickable(true);
        } else {
            resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_unclick));
            resetButton.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_request_check_code:
                // checkPhoneNumber also stores loginName, which the dialog's SMS request reads.
                if (!checkPhoneNumber(true)) {
                    return;
                }
                showImageVerifyDialog();
                break;

            case R.id.tv_reset:
                // Short-circuit order matters: checkSmsCode stores smsCode just before
                // verifyCheckCode sends it.
                if (!checkPhoneNumber(true) || !checkSmsCode(true))
                    return;
                verifyCheckCode();
                break;
        }
    }

    public void showImageVerifyDialog() {

        // Declared final so the WebViewClient and the close button can both dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_verify_web, null);
        BusWebView webView = (BusWebView) mView.findViewById(R.id.webview);
        webView.initWebSettings();

        // choose the verification page for the build environment
        if ("Produce".equals("Spare") || "Produce".equals("Produce")) {
            webView.loadUrl(getString(R.string.check_code));
        } else if ("Produce".equals("TestInUat") || "Produce".equals("TestInSit")) {
            webView.loadUrl("http://203.0.113.10:8280/ms/vc/verifycode/index.html");
        } else if ("Produce".equals("TestOutUat") || "Produce".equals("TestOutSit")) {
            webView.loadUrl("https://test.example/sit/mpos/ms/vc/verifycode/index.html");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                LogUtil.d(urlStr);
                Uri url = Uri.parse(urlStr);
                if (TextUtils.equals(url.getScheme(), "lklmpos")) {
                    if (TextUtils.equals(url.getHost(), "CheckCodeSucess")) {
                        dialog.dismiss();
                        // The page's imgToken query value and loginName go with the SMS request,
                        // and the response is handled by requestCallback.
                        PlatformRequest.requestSmsCode(UserForgetPwdActivity.this, loginName, url.getQueryParameter("imgToken"),
                                requestCallback).execute();
                        return true;
                    }
                    if (TextUtils.equals(url.getHost(), "toast")) {
                        // Lets the page show a toast with the text from its query parameter.
                        ToastUtil.showMessage(UserForgetPwdActivity
                                .this, url.getQueryParameter("text"));
                        return true;
                    }

                }

                // Returning false lets the WebView load http and https pages itself. Any other
                // unmatched URL also returns false.
                if (TextUtils.equals(url.getScheme(), "http") || TextUtils.equals(url.getScheme(), "https")) {
                    LogUtil.d("SchemeTest", "loadUrl(url)");
                    return false;
                }
                return false;
            }
        });
        ImageView cancelButton = (ImageView) mView.findViewById(R.id.iv_close);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(mView);
        // Not cancelable, so back and outside taps do nothing. Only the close icon or a successful
        // check dismisses the dialog.
        dialog.setCancelable(false);
        dialog.show();
        // Set after show, once the dialog's window has been created.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void verifyCheckCode() {

        // Sends loginName, the token from the SMS request and the typed smsCode.
        PlatformRequest.verifySmsCode(this, loginName, token, smsCode, new ResultCallback(new ResponseCallback() {

            @Override
            public void onSuccess(ResultServices result) {
                if ("000000".equals(result.retCode)) {
                    try {
                        JSONObject json = new JSONObject(result.retData);
                        // Replaces the token with the one the verification returns. This is the
                        // token the reset screen receives.
                        token = json.optString("btoken");
                        jumpToResetPwd();
                    } catch (JSONException e) {
                    }
                } else {
                    ToastUtil.showMessage(UserForgetPwdActivity.this, result.retMsg);
                }
            }

            @Override
            public void onFailure(HttpConnectEvent event) {
                LogUtil.print(event.getMessage());
                ToastUtil.showMessageRes(UserForgetPwdActivity.this, R.string.network_fail);
            }

        })).execute();
    }

    protected void jumpToResetPwd() {
        // The reset screen receives the phone number, the code and the latest token as extras.
        Intent intent = new Intent(UserForgetPwdActivity.this, UserResetPwdActivity.class);
        intent.putExtra("login_name", loginName);
        intent.putExtra("sms_code", smsCode);
        intent.putExtra("btoken", token);
        startActivity(intent);
    }


    public static UserForgetPwdActivity instance;

    /**
     * Lazily creates the timer, then cancels it if it is running or starts it if it is not. After
     * a successful SMS request it is normally idle, so the countdown starts.
     */
    private void toggleTimer() {
        if (null == countDownTimer) {
            // 60 * 1000 = 60000 ms in total, with a tick every 1000 ms.
            countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        }
        if (countDownTimer.isCounting()) {
            cancleTime();
        } else {
            start();
        }
    }

    public void cancleTime() {

        // Acts only on a running timer. It restores the request button, cancels the countdown and
        // drops the timer object, so the phone watcher can update the buttons again.
        if (null != countDownTimer && countDownTimer.counting) {
            countDownTimer.setCounting(false);
            countDownTimer.resetRequestButton();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void start() {
        // Stays disabled until resetRequestButton re-enables it.
        requestCodeText.setEnabled(false);
        if (null != countDownTimer) {
            countDownTimer.setCounting(true);
            countDownTimer.start();
        }
    }


    /**
     * Inner class, so it updates the outer activity's request button directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * Running flag kept by this class. start and cancleTime set it, and resetRequestButton
         * clears it.
         */
        private boolean counting = false;

        public CodeCountDownTimer(long millisInFuture,
                                  long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setCounting(boolean counting) {
            this.counting = counting;
        }

        public boolean isCounting() {
            return counting;
        }

        @Override
        public void onFinish() {
            // The activity's countDownTimer field is left set here. The phone watcher therefore
            // keeps returning early, and the next toggleTimer reuses this object and starts it
            // again because counting is false.
            resetRequestButton();
        }

        private void resetRequestButton() {
            requestCodeText.setEnabled(true);
            requestCodeText.setText(context.getResources().getString(
                    R.string.again_send));
            requestCodeText.setBackground(getResources().getDrawable(R.drawable.request_smscode_button_blue_bg));
            counting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division. For example, 42300 ms gives 42.
            requestCodeText.setText(String.format(
                    context.getString(R.string.ui_count_prompt2),
                    millisUntilFinished / 1000));
            requestCodeText.setBackground(getResources().getDrawable(R.drawable.request_smscode_button_gray_bg));
        }
    }


    private boolean checkPhoneNumber(boolean isShowToast) {
        // Separators and surrounding spaces are removed before checking. The result is stored in
        // loginName as a side effect.
        loginName = StringUtil.stripSeparators(phoneInput.getText().toString().trim());
        // Empty input and any length other than 11 both show the same empty-phone toast. For
        // example, 10 digits fails here before the format check.
        if (StringUtil.isEmpty(loginName) || loginName.length() != 11) {
            if (isShowToast) {
                ToastUtil.showToast(this,
                        getString(R.string.toast_phone_empty), 0);
            }
            return false;
        } else {
            // An 11-digit number must also pass ValidateUtil's phone format check.
            if (!ValidateUtil.isPhoneNumber(loginName)) {
                if (isShowToast) {
                    ToastUtil.showToast(this,
                            getString(R.string.plat_plese_input_your_phonenumber_error), 0);
                }
                return false;
            }
        }
        return true;
    }

    private boolean checkSmsCode(boolean isShowToast) {
        smsCode = checkCodeInput.getText().toString().trim();
        // An empty code asks the user to request one first. Otherwise the code must be exactly 6
        // characters, so 5 or 7 both fail.
        if (TextUtils.isEmpty(smsCode)) {
            if (isShowToast)
                ToastUtil.showMessage(this,
                        getString(R.string.please_get_checkcode_first));
            return false;
        } else if (6 != smsCode.length()) {
            if (isShowToast)
                ToastUtil.showToast(this,
                        getString(R.string.input_code_null), 0);
            return false;
        }
        return true;
    }
}
