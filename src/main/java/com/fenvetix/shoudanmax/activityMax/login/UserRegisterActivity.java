/*
 * Runs phone-number registration in three stages: a web-based slider check, an SMS code request,
 * then SMS code verification before moving on to password setup. Tapping the request button
 * validates the phone number and opens the check page. When that page reports success, the
 * activity requests the SMS code, stores the returned token, enables the submit button and starts
 * a 60-second resend countdown. Submitting sends the token, phone number and code for
 * verification. Success stores a new token and re-launches this activity with flags that
 * onNewIntent routes to RegisterSetPwdActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.core.http.HttpResponseHandler;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.PhoneNumberUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.request.RegisterRequest;
import com.fenvetix.platform.request.RequestManager;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.webbusiness.BusWebView;
import com.fenvetix.ui.component.SplitNumEditText;
import com.fenvetix.ui.dialog.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity extends AppBaseActivity {

    private TextView phoneMsgView;
    private SplitNumEditText phoneNumInput;
    private LinearLayout phoneNumLayout;

    private TextView checkCodeMsgView;
    private EditText checkCodeInput;
    private TextView requestCodeButton;
    private RelativeLayout checkCodeLayout;
    private ImageView iconView;
    private TextView resetButton;
    private TextView alreadyAccountView;

    /**
     * Static reference set in onCreate, so other code can reach the current instance; it is never
     * cleared here.
     */
    public static UserRegisterActivity instance;

    /**
     * Set as a side effect of validatePhone; the SMS request, code verification, the
     * password-setup extras and the login shortcut all read this field.
     */
    private String loginName;
    /**
     * Set as a side effect of validateSmsCode and later passed to RegisterSetPwdActivity.
     */
    private String smsCode;

    /**
     * Becomes true only after a successful SMS code request and is never reset. Submit stays
     * disabled until it is true.
     */
    private boolean tokenReceived = false;

    /**
     * Holds the btoken from the SMS code response, then is replaced by the btoken returned from
     * code verification.
     */
    private String token;

    /**
     * Null until the first successful SMS request. While it is non-null, the phone watcher leaves
     * the request button alone so the countdown owns its look.
     */
    private SendCodeTimer sendCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_max);
        initView();
        instance = this;
        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);
        navigationBar.setNavBackground(R.color.white);
        navigationBar.applyLightStyle();
        navigationBar.setBackText("返回");
    }

    @Override
    protected void onDestroy() {
        // Cancel the timer so no further ticks or onFinish update views of a destroyed activity.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }


    private void initView() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        phoneMsgView = (TextView) findViewById(R.id.tv_msg_phone_num);
        phoneNumInput = (SplitNumEditText) findViewById(R.id.et_phone_num);
        phoneNumLayout = (LinearLayout) findViewById(R.id.ll_phone_num);

        checkCodeMsgView = (TextView) findViewById(R.id.tv_msg_check_code);
        checkCodeInput = (EditText) findViewById(R.id.et_check_code);
        requestCodeButton = (TextView) findViewById(R.id.tv_request_check_code);
        checkCodeLayout = (RelativeLayout) findViewById(R.id.ll_check_code);

        resetButton = (TextView) findViewById(R.id.tv_reset);

        alreadyAccountView = (TextView) findViewById(R.id.tv_already_account);

        requestCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // Submit starts disabled; only the two text watchers and updateResetButton switch it back
        // on.
        resetButton.setClickable(false);
        alreadyAccountView.setOnClickListener(this);

        phoneNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw text length is checked here, while validatePhone strips spaces before
                // checking for 11 characters. Submit is enabled only when the code also has 6
                // characters and a token has already arrived.
                if (phoneNumInput.getText().length() == 11) {
                    // During a countdown, or after one has run (the field stays non-null after
                    // onFinish), the button keeps the timer's text and background.
                    if(sendCodeTimer != null){
                        return;
                    }

                    requestCodeButton.setText(getResources().getString(R.string.ui_get_verifycode));
                    requestCodeButton.setTextColor(getResources().getColor(R.color.white));
                    requestCodeButton.setBackground(getResources().getDrawable(R.drawable.request_smscode_button_blue_bg));
                    requestCodeButton.setClickable(true);

                    if (checkCodeInput.getText().length() == 6 && tokenReceived) {
                        resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_click));
                        resetButton.setClickable(true);
                    } else {
                        resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_unclick));
                        resetButton.setClickable(false);
                    }
                } else {
                    // With a timer present, a shorter number leaves the request button untouched.
                    // Submit also keeps its previous state, because the early return skips the
                    // disabling below.
                    if(sendCodeTimer != null){
                        return;
                    }

                    requestCodeButton.setTextColor(Color.parseColor("#d7d7d7"));
                    requestCodeButton.setBackground(null);
                    requestCodeButton.setClickable(false);

                    resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_unclick));
                    resetButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        checkCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same three-part rule as the phone watcher, so editing either field
                // re-evaluates submit.
                updateResetButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateResetButton(){
        // All three conditions are required. For example, an 11-digit number and a 6-digit code
        // without a received token still leave submit unclickable.
        if (phoneNumInput.getText().length() == 11 && checkCodeInput.getText().length() == 6 && tokenReceived) {
            resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_click));
            resetButton.setClickable(true);
        } else {
            resetButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_unclick));
            resetButton.setClickable(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents flagged isFromPrivacy are handled. isAgree true goes to password setup; any
        // other value returns to login and closes this screen. submitSmsCode sends both flags as
        // true.
        if(intent.getBooleanExtra("isFromPrivacy",false)){
            if (intent.getBooleanExtra("isAgree",false)) {
                goToSetPwdActivity();
            }else{
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_request_check_code:
                // validatePhone also stores loginName, which the check page's success callback
                // later sends with the SMS request.
                if (validatePhone(true)) {
                    showVerifyCodeDialog();
                }
                break;
            case R.id.tv_reset:
                // Both validators run in order, with toasts enabled, so loginName and smsCode are
                // refreshed from the inputs before submitSmsCode reads them.
                if (validatePhone(true)) {
                    if(validateSmsCode(true)){
                        submitSmsCode();
                    }
                }
                break;
            case R.id.tv_already_account:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     *  显示滑动验证界面
     */
    public void showVerifyCodeDialog() {
        // Builds a non-cancelable dialog holding a WebView with the slider check page. It can only
        // be closed by the close icon or by the page's success callback.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_verify_web, null);
        BusWebView webView = (BusWebView) view.findViewById(R.id.webview);
        webView.initSettings();

        // Picks the check page URL by comparing fixed strings. The first branch loads the URL from
        // the check_code string resource.
        if ("Produce".equals("Spare") || "Produce".equals("Produce")) {
            webView.loadUrl(getString(R.string.check_code));
        } else if ("Produce".equals("TestInUat") || "Produce".equals("TestInSit")) {
            webView.loadUrl("http://203.0.113.10:8280/ms/vc/verifycode/index.html");//测试内网环境
        } else if ("Produce".equals("TestOutUat") || "Produce".equals("TestOutSit")) {
            webView.loadUrl("https://test.example/sit/mpos/ms/vc/verifycode/index.html");//测试公网环境
        }

        /** 此方法必须调用，否则获取不到自定义的 scheme 协议*/
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(url);
                Uri uri = Uri.parse(url);
                // The page talks to the app by navigating to URLs with a custom scheme. The host
                // selects the action and query parameters carry the data.
                if (TextUtils.equals(uri.getScheme(), "lklmpos")) {
                    if (TextUtils.equals(uri.getHost(), "CheckCodeSucess")) {
                        //check code success
                        dialog.dismiss();
                        // On success, the imgToken from the URL is sent with loginName to request
                        // the SMS code. The response is handled by requestCallback.
                        RequestManager.sendSmsCode(UserRegisterActivity.this,loginName ,uri.getQueryParameter("imgToken"), requestCallback).execute();
                        // Returning true stops the WebView from trying to load the custom-scheme
                        // URL itself.
                        return true;
                    } else if (TextUtils.equals(uri.getHost(), "toast")) {
                        ToastUtil.show(UserRegisterActivity.this,uri.getQueryParameter("text"));
                        return true;
                    }
                } else if(TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https")){
                    Logger.d("SchemeTest", "loadUrl(url)");
                    // Plain web links return false, so the WebView loads them normally.
                    // Custom-scheme URLs with other hosts also fall through to false.
                    return false;
                }
                return false;
            }
        });

        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();
        // Makes the dialog window transparent so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void submitSmsCode() {
        // Sends the token from the SMS request, plus loginName and smsCode, for verification.
        RegisterRequest.verifySmsCode(token, loginName, smsCode, new ResultCallback(new ResponseCallback() {
            @Override
            public void onResult(ResultServices resultServices) {
                // On retCode "000000", the btoken from retData replaces the stored token and this
                // activity is started again with both flags true. If retData is not valid JSON,
                // the exception is swallowed and nothing happens.
                if ("000000".equals(resultServices.retCode)) {
                    try {
                        JSONObject retJson = new JSONObject(resultServices.retData);
                        token = retJson.optString("btoken");
                        Intent intent = new Intent(UserRegisterActivity.this,UserRegisterActivity.class);
                        intent.putExtra("isFromPrivacy",true);
                        intent.putExtra("isAgree",true);
                        // The extras carry only the two flags. goToSetPwdActivity reads loginName,
                        // smsCode and token from instance fields.
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                    }

                } else {
                    ToastUtil.show(UserRegisterActivity.this, resultServices.retMsg);
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
                // Any connection event, whatever its type, shows the socket_fail message.
                ToastUtil.showResource(UserRegisterActivity.this, R.string.socket_fail);
            }
        }), this).execute();
    }

    /**
     * Passes the phone number, SMS code and verification token that the next screen needs.
     */
    protected void goToSetPwdActivity() {
        Intent intent = new Intent(this, RegisterSetPwdActivity.class);
        intent.putExtra("login_name", loginName);
        intent.putExtra("sms_code", smsCode);
        intent.putExtra("btoken", token);
        startActivity(intent);
    }

    /*******************获取倒计时******************************/

    private void toggleCountDown(){
        // Countdown of 60 × 1000 = 60000 ms with a tick every 1000 ms. The timer is created once
        // and reused until cancleTime sets it back to null.
        if(sendCodeTimer == null){
            sendCodeTimer = new SendCodeTimer(60 * 1000 ,1000);
        }

        // Acts as a toggle: a running countdown is cancelled and the button reset; otherwise it
        // starts. requestCallback calls it after each successful SMS request.
        if(sendCodeTimer.isCounting()){
            cancleTime();
        }else{
            start();
        }
    }

    public void cancleTime() {
        // Only acts while counting. After onFinish, counting is already false, so the timer object
        // is kept and not nulled.
        if (sendCodeTimer != null && sendCodeTimer.counting) {
            sendCodeTimer.setCounting(false);
            sendCodeTimer.resetSendButton();
            sendCodeTimer.cancel();
            // Nulling the field lets the phone watcher control the request button again.
            sendCodeTimer = null;
        }
    }

    private void start() {
        // The button is disabled for the whole countdown and re-enabled only in resetSendButton.
        requestCodeButton.setEnabled(false);
        if (sendCodeTimer != null) {
            sendCodeTimer.setCounting(true);
            sendCodeTimer.start();
        }
    }

    class SendCodeTimer extends CountDownTimer {
        /**
         * Tracked separately because CountDownTimer exposes no running state. It is set by start
         * and cleared by resetSendButton.
         */
        private boolean counting = false;

        public SendCodeTimer(long millisInFuture,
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
            // When time runs out, the button becomes tappable again with the resend text.
            resetSendButton();
        }

        private void resetSendButton(){
            requestCodeButton.setEnabled(true);
            requestCodeButton.setText(context.getResources()
                    .getString(R.string.again_send));

            requestCodeButton.setBackground(getResources().getDrawable(R.drawable.request_smscode_button_blue_bg));
            counting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Shows whole seconds left via integer division. For example, 45300 ms remaining
            // displays 45.
            requestCodeButton.setText(String.format(
                    context.getString(R.string.ui_count_prompt2), millisUntilFinished / 1000));

            requestCodeButton.setBackground(getResources().getDrawable(R.drawable.request_smscode_button_gray_bg));
        }
    }

    /**
     * Handles the SMS code response. It is built when the activity is constructed and passed to
     * RequestManager.sendSmsCode from the check page callback.
     */
    private HttpResponseHandler requestCallback = new ResultCallback(new ResponseCallback() {
        @Override
        public void onResult(ResultServices resutlDataOrError) {
            try {
                if ("000000".equals(resutlDataOrError.retCode)) {
                    Logger.print(resutlDataOrError.retMsg);

                    JSONObject ret = new JSONObject(resutlDataOrError.retData);

                    // The token is stored before submit is re-evaluated, so updateResetButton sees
                    // tokenReceived as true.
                    token = ret.optString("btoken");
                    tokenReceived = true;
                    //开始倒计时

                    updateResetButton();
                    toggleCountDown();

                } else if("050401".equals(resutlDataOrError.retCode)){
                    // This retCode leads to the dialog offering to go to login instead.
                    showAlreadyRegisteredDialog();
                } else {
                    ToastUtil.show(UserRegisterActivity.this,resutlDataOrError.retMsg);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
            // Connection events get no user feedback here. RESPONSE_ERROR is matched but does
            // nothing.
            switch (httpConnectEvent) {
                case RESPONSE_ERROR:

                    break;
            }
        }
    });

    private void showAlreadyRegisteredDialog(){
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setTitleText(getString(R.string.alert));
        messageDialog.setMessageText(getString(R.string.already_registered));
        messageDialog.setButtonTexts(new String[]{getString(R.string.cancel),getString(R.string.login)});
        messageDialog.setButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View view, int index) {
                // Index 0 is the first button text (cancel) and index 1 the second (login). Login
                // forwards the entered phone number and closes this screen.
                switch (index) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        startActivity(new Intent(UserRegisterActivity.this,LoginActivity.class)
                                .putExtra("login_name",loginName));
                        finish();
                        break;
                }
            }
        });
        messageDialog.showDialog(getSupportFragmentManager());
    }

    private boolean validatePhone(boolean isShow) {
        // Spaces are removed after trimming, so a number typed with separating spaces still counts
        // as 11 characters when the digits are.
        loginName = StringUtil.removeSpaces(phoneNumInput.getText().toString().trim());
        // A number of the wrong length or an empty number shows the empty-number toast. An
        // 11-character number fails only if PhoneNumberUtil rejects it. No toast appears when
        // isShow is false.
        if (!StringUtil.isEmpty(loginName) && loginName.length() == 11) {
            if (!PhoneNumberUtil.isValidPhone(loginName)) {
                if (isShow) {
                    ToastUtil.showWithDuration(this, getString(R.string.plat_plese_input_your_phonenumber_error), 0);
                }
                return false;
            }
            return true;
        } else if (isShow) {
            ToastUtil.showWithDuration(this, getString(R.string.toast_phone_empty), 0);
        }

        return false;
    }

    private boolean validateSmsCode(boolean isShow){
        smsCode = checkCodeInput.getText().toString().trim();

        // Empty input and wrong length get different messages. Only exactly six characters, after
        // trimming, pass.
        if (TextUtils.isEmpty(smsCode)) {
            if (isShow) {
                ToastUtil.show(this, getString(R.string.please_get_checkcode_first));
            }

            return false;
        }
        else if (6 != smsCode.length()) {
            if (isShow) {
                ToastUtil.showWithDuration(this, this.getString(R.string.input_code_null), 0);
            }

            return false;
        }

        return true;
    }
}
