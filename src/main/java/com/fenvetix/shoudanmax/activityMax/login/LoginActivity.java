/*
 * Password login screen that also leads to registration and password recovery. onCreate blocks
 * screenshots, finishes other activities, clears the session and marks the app logged out before
 * the user acts. One shared TextWatcher enables the login button only while the phone field holds
 * 11 characters and the password field is non-empty. A login tap runs checkLoginInput, which
 * stores phoneNum and password in fields, then hands them to LoginUtil.login. A register tap
 * fetches the privacy agreement and overlays it before UserRegisterActivity opens.
 * restoreLoginName prefills the phone number from saved preferences or from a login_name extra.
 */
package com.fenvetix.shoudanmax.activityMax.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.encryption.LocalCipher;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.PhoneNumberUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.ConnectionChecker;
import com.fenvetix.platform.common.PasswordCipher;
import com.fenvetix.platform.common.PreferenceHolder;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityManagerFactory;
import com.fenvetix.platform.http.ApiRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.adapter.PrivacyAdapter;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.privacy.Privacy;
import com.fenvetix.shoudanmax.activityMax.webbusiness.BusWebView;
import com.fenvetix.shoudanmax.common.util.ActivityUtil;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.fenvetix.shoudanmax.util.LoginUtil;
import com.fenvetix.ui.component.SplitNumEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppBaseActivity {

    private ImageView logoImage;
    private TextView phoneNumHintText;
    private SplitNumEditText phoneNumEdit;
    private LinearLayout phoneNumLayout;
    private TextView loginPwdLabel;
    private SecurityEditText loginPwdEdit;
    private LinearLayout checkCodeLayout;
    private TextView loginButton;
    private TextView registerText;
    private TextView forgetPwdText;
    public String phoneNum;
    private String password;
    private CheckBox rememberPhoneCheck;

    /**
     * Key name shared by the security manager created in initView and the encrypt call in
     * checkLoginInput; both read this one field, so they stay in step.
     */
    String loginPwdKey = "loginPwd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsForbidScreenshot(true);
        setContentView(R.layout.activity_login_max);
        // Finishing every other activity and wiping the session means reaching this screen
        // discards any earlier logged-in state.
        ApplicationEx.getInstance().finishAllActivity();
        ApplicationEx.getInstance().getSession().clear();
        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);
        initView();
        navigationBar.setVisibility(View.GONE);
        ApplicationEx.getInstance().setLoggedIn(false);
        Logger.print("className:" + getIntent().getComponent().getClassName());
    }

    private void initView() {
        logoImage = findViewById(R.id.iv_icon);
        phoneNumHintText = findViewById(R.id.tv_msg_phone_num);
        phoneNumEdit = findViewById(R.id.et_phone_num);
        phoneNumLayout = findViewById(R.id.ll_phone_num);
        loginPwdLabel = findViewById(R.id.tv_login_pwd);
        loginPwdEdit = findViewById(R.id.et_login_pwd);
        loginButton = findViewById(R.id.tv_login);
        registerText = findViewById(R.id.tv_bottom_regeister);
        forgetPwdText = findViewById(R.id.tv_bottom_forget_pwd);
        // The password field gets a security manager bound to loginPwdKey; its content is read
        // back only through encrypt with that same key.
        loginPwdEdit.setSecurityManager(SecurityManagerFactory.create(loginPwdEdit, loginPwdKey));
        checkCodeLayout = findViewById(R.id.ll_check_code);
        rememberPhoneCheck = findViewById(R.id.rember_phone_number);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);


        // Runs after the phone field and the remember checkbox are found, since it writes to both.
        restoreLoginName(getIntent());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 11 phone characters and a 1-character password enable the button; 10
                // phone characters or an empty password grey it out and make it unclickable. Both
                // fields share this watcher, so typing in either rechecks both.
                if (phoneNumEdit.getText().length() == 11 && loginPwdEdit.getText().length() > 0) {
                    loginButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_click));
                    loginButton.setClickable(true);
                } else {
                    loginButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_unclick));
                    loginButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        phoneNumEdit.addTextChangedListener(textWatcher);
        loginPwdEdit.addTextChangedListener(textWatcher);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Repeats the prefill for an intent delivered to the existing instance, so a number passed
        // in login_name replaces what is shown.
        restoreLoginName(intent);
    }

    /**
     * 清空密码
     */
    public void clearPassword() {
        // Empties the secure field and the cached password, so the field no longer holds the
        // previous encrypted value.
        loginPwdEdit.clear();
        password = "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login:
                // With no network the tap is ignored, and this method shows no message.
                if (!ConnectionChecker.isNetworkAvailable()) {
                    return;
                } else if (checkLoginInput(true)) {
                    ActivityUtil.hideSoftInput(this);
                    // These flags are raised before the request is made, marking a token refresh
                    // and a login as under way.
                    TokenRefreshService.getInstance().setRefreshing(true);
                    ApplicationEx.getInstance().setLoginInProgress(true);
                    ApplicationEx.getInstance().setLoginAttempted(true);
                    // Each comparison is between two different string literals, so isDebug is
                    // false and the next line always takes the timestamped form.
                    boolean isDebug = ("Produce".equals("TestOutUat") || "Produce".equals("TestInUat") || "Produce".equals("TestInSit") || "Produce".equals("TestOutSit")) ? true : false;
                    // The non-debug form joins the current milliseconds, a fixed marker and the
                    // encrypted field value into one string.
                    String lasPassword = isDebug ? password : System.currentTimeMillis() + "(lklpwd)" + password;
                    // The combined string goes through PasswordCipher, while the encrypted field
                    // value is also passed as the third argument.
                    LoginUtil.login(phoneNum, PasswordCipher.encrypt(lasPassword), password, this);
                    break;
                }
                break;
            case R.id.tv_bottom_regeister:
                requestPrivacyAgreement();
                break;
            case R.id.tv_bottom_forget_pwd:
                Intent intent = new Intent(this, UserForgetPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 查询隐私政策
     * */
    private void requestPrivacyAgreement(){
        // POST with privacyType REGISTER; the agreement is shown and must be accepted before the
        // register screen opens.
        ApiRequest request = ApiRequest.create(this, "v1.0/privacy/getPrivacyAgreementInfo", HttpRequest.RequestMethod.POST, true);
        request.getParams().add("privacyType", "REGISTER");
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResult(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultServices.retData);
                        // A usable agreementGroupId must be present, non-empty and not the text
                        // null; otherwise the generic failure toast appears and no dialog is
                        // shown.
                        if(jsonObject.has("agreementGroupId") && !"null".equals(jsonObject.optString("agreementGroupId"))&& jsonObject.optString("agreementGroupId").length()>0){
                            showPrivacyDialog(jsonObject);
                        }else {
                            ToastUtil.showMessage(LoginActivity.this,getString(R.string.socket_fail));
                        }

                    } catch (JSONException e) {
                        // Also catches a JSONException thrown from showPrivacyDialog, for example
                        // when agreementInfos is missing.
                        ToastUtil.showMessage(LoginActivity.this,getString(R.string.socket_fail));
                    }
                } else {
                    ToastUtil.showMessage(LoginActivity.this, resultServices.retMsg);
                }
            }

            @Override
            public void onConnectFailed(HttpConnectEvent event) {
                ToastUtil.showMessage(LoginActivity.this,getString(R.string.socket_fail));
            }
        });
        request.execute();
    }

    /**
     * 显示隐私协议
     * */
    private void showPrivacyDialog(JSONObject response) throws JSONException {
        // The dialog is a view inflated without a parent and added full-screen to the content view
        // at the end, not an Android Dialog; both buttons remove it again.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_privacy_show, null);
        BusWebView bwv_prioacy = dialogView.findViewById(R.id.bwv_privacy);
        RecyclerView rv_privacy_list = dialogView.findViewById(R.id.rv_privacy_list);
        TextView tv_agree = dialogView.findViewById(R.id.tv_agree);
        TextView tv_refuse = dialogView.findViewById(R.id.tv_refuse);

        bwv_prioacy.loadUrl(response.optString("agreementGroupDescriptionUrl"));
        JSONArray rv_privacy = response.getJSONArray("agreementInfos");
        // An empty agreement list hides the RecyclerView, so only the web description shows.
        if (rv_privacy.length()>0){
            List<Privacy> list = new ArrayList<>();
            for(int i=0;i<rv_privacy.length();i++){
                // Each element is cast to JSONObject; any missing string field becomes an empty
                // string through optString.
                JSONObject jsonObject = (JSONObject) rv_privacy.get(i);
                list.add(new Privacy(jsonObject.optString("agreementId"),jsonObject.optString("agreementUrl"),jsonObject.optString("agreementVersion"),jsonObject.optString("agreementName"),jsonObject.optString("agreementTitle")));
            }
            PrivacyAdapter adapter = new PrivacyAdapter(this,list);
            rv_privacy_list.setLayoutManager(new LinearLayoutManager(this));
            rv_privacy_list.setAdapter(adapter);

        }else {
            rv_privacy_list.setVisibility(View.GONE);
        }

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).removeView(dialogView);
                Intent intent = new Intent(LoginActivity.this, UserRegisterActivity.class);
                startActivity(intent);
            }
        });
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).removeView(dialogView);
            }
        });
        ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    /**
     * 恢复登录用户的名字
     */
    private void restoreLoginName(Intent intent) {


        // The checkbox state is stored under save_login_name and restored here on every call.
        boolean isChecked = PreferenceHolder.getInstance().getBoolean("save_login_name");
        rememberPhoneCheck.setChecked(isChecked);
        // Each toggle is written to preferences at once, so it applies to the next restore even
        // without a login.
        rememberPhoneCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                PreferenceHolder.getInstance().putBoolean("save_login_name", checked);
            }
        });
        if (isChecked) {
            try {
                // The saved number is decrypted with the LocalCipher key for this application; any
                // exception is logged and the field is left as it was.
                String phone = LocalCipher.decrypt(PreferenceHolder.getInstance().getString("login_name_max"), LocalCipher.getKey(ApplicationEx.getInstance()));
                // Cleared first, so the restored number replaces existing text rather than
                // extending it.
                phoneNumEdit.setText("");
                for (int i = 0; i < phone.length(); i++) {
                    phoneNumEdit.append(phone.charAt(i) + "");
                }
            } catch (Exception e) {
                Logger.print("返回登录页error：" + e.toString());
            }
        }
        //通过注册页跳转时用注册的号码
        String stringExtraFromRegister = intent.getStringExtra("login_name");
        Logger.print("stringExtraFromRegister:" + stringExtraFromRegister);
        if (!TextUtils.isEmpty(stringExtraFromRegister)) {
            phoneNumEdit.setText("");
            for (int i = 0; i < stringExtraFromRegister.length(); i++) {
                phoneNumEdit.append(stringExtraFromRegister.charAt(i) + "");
            }
        }
    }

    private boolean checkLoginInput(boolean showToast) {
        // Fields are updated before validation, so they hold the latest input even when this
        // returns false.
        phoneNum = phoneNumEdit.getText().trim();
        password = loginPwdEdit.encrypt(loginPwdKey);

        // Example: a 10-character entry such as 1381234567 fails here. The format rule of
        // PhoneNumberUtil is checked next, but only when showToast is true.
        if (StringUtil.isEmpty(phoneNum) || phoneNum.length() != 11) {
            if (showToast) {
                ToastUtil.showToast(this, getString(R.string.plat_plese_input_your_phonenumber), Toast.LENGTH_SHORT);
            }
            return false;
        }
        if (showToast) {
            if (!PhoneNumberUtil.isValidPhoneNumber(phoneNum)) {
                if (showToast) {
                    ToastUtil.showToast(this, getString(R.string.plat_plese_input_your_phonenumber_error), Toast.LENGTH_SHORT);
                }
                return false;
            }
        }
        // password is the encrypted value from the secure field, so this check and the length
        // check below test that value.
        if (StringUtil.isEmpty(password)) {
            if (showToast) {
                ToastUtil.showToast(this, getString(R.string.plat_plese_input_your_password), Toast.LENGTH_SHORT);
            }
            return false;
        }
        if (showToast) {
            int pwdLength = password.length();
            // Accepted lengths run from 6 to the max_password_limit resource, both inclusive; for
            // example, a length of 5 is rejected.
            if (pwdLength < 6
                    || pwdLength > this.getResources().getInteger(
                    R.integer.max_password_limit)) {
                if (showToast) {
                    ToastUtil
                            .showToast(this, "请输入正确的6~32位密码", Toast.LENGTH_SHORT);

                }
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The secure field is torn down and emptied after the superclass finishes.
        loginPwdEdit.onDestroy();
        loginPwdEdit.clear();
    }
}
