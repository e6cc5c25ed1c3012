/*
 * Runs the phone-and-password login screen: onCreate binds the views and a security keyboard for
 * the password, and onClick2 checks the input before handing the phone number, an encrypted
 * timestamped password and imgToken to the LoginContract presenter. The presenter's results come
 * back through the LoginView methods, which show dialogs and clear the password. The revoke and
 * message dialogs both lead into showCheckCodeDialog, whose web page returns the imgToken that
 * later logins and cancel-status queries send. The phoneNumber, password and imgToken fields are
 * shared across these calls, and onResume finishes every other tracked activity.
 */
package com.fenvetix.shoudanmax.ui.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.activity.BaseMvpActivity;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.IMEUtil;
import com.fenvetix.library.util.PhoneNumberUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.privacy.Privacy;
import com.fenvetix.shoudanmax.securitykeyboard.SecurityEditText;
import com.fenvetix.shoudanmax.ui.component.BusWebView;
import com.fenvetix.ui.component.SplitNumEditText;
import com.fenvetix.shoudanmax.ui.register.RegisterActivity;

import config.BusinessFactory;
import dialog.AlertDialogBuilder;
import dialog.DefaultDialogClickListener;
import app.login.LoginContract;
import app.login.LoginPresenter;
import app.login.LoginTextWatcher;
import app.login.PrivacyAdapter;
import mvp.BasePresenter;
import app.push.PushMessageHandler2;
import push.PushSupport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class LoginActivity extends BaseMvpActivity implements LoginView {

    public SplitNumEditText phoneEdit; //登录名编辑框
    public SecurityEditText pwdEdit; //密码输入框
    public String password;
    public TextView loginButton;
    public TextView registerButton;
    public TextView forgetPwdButton;
    /**
     * The same key goes to the security manager in onCreate and to decryptText in onClick2, so the
     * two uses must stay in step.
     */
    public String securityKeyName = "loginPwd"; //密码安全键盘标识
    public String phoneNumber; //用户输入的手机号
    /**
     * Empty until the check-code page reports success. It is sent with every login and reset to
     * empty each time the check-code dialog opens.
     */
    public String imgToken = ""; //图片验证码标识
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised while this screen is up and lowered again in finish().
        PushMessageHandler2.AppState.isGuideing = true;
        setContentView(R.layout.activity_login_max);

        themeColor = getResources().getColor(R.color.ll_main_color);
        setStatusBarTranslucent(false);
        setStatusBarDarkFont(true);
        titleBar.setVisibility(View.GONE);
        ImageView logo = (ImageView) findViewById(R.id.aic_logo);

        TextView titleView = (TextView) findViewById(R.id.aic_title);

        phoneEdit = (SplitNumEditText) findViewById(R.id.login_phone_number);
        LinearLayout payAccountContainer = findViewById(R.id.pay_account_container);

        TextView pwdLabel = (TextView) findViewById(R.id.pay_pwd_label);
        pwdEdit = (SecurityEditText) findViewById(R.id.login_password);
        pwdEdit.setSecurityManager(BusinessFactory.createSecurityManager(pwdEdit, securityKeyName));
        LinearLayout registerContainer = findViewById(R.id.register_container);
        loginButton = (TextView) findViewById(R.id.buttonConfirm);
        registerButton = findViewById(R.id.registerMax);
        forgetPwdButton = findViewById(R.id.register);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        // Runs before the watchers are attached, so LoginTextWatcher does not see this initial
        // text; later names from onNewIntent do pass through it.
        fillLoginName(getIntent());
        //带条件的输入框内容变化监听器
        LoginTextWatcher watcher = new LoginTextWatcher(this);
        phoneEdit.getEditText().addTextChangedListener(watcher);
        pwdEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick2(View v) {
        switch (v.getId()) {
            case R.id.buttonConfirm:
                // phoneNumber is kept in a field because a successful check code later queries the
                // cancel status with it.
                phoneNumber = phoneEdit.getText().trim();
                password = pwdEdit.decryptText(securityKeyName);
                boolean isValid = true;
                // The checks run in order and only the first failure is toasted. For example, a
                // 10-digit entry fails this length test and never reaches checkPhoneNumber.
                if (StringUtil.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                    ToastUtil.toast(this, getString(R.string.login_name_error), Toast.LENGTH_SHORT);
                    isValid = false;
                } else if (!PhoneNumberUtil.checkPhoneNumber(phoneNumber)) {
                    ToastUtil.toast(this, getString(R.string.login_name_invalid_error), Toast.LENGTH_SHORT);
                    isValid = false;
                } else if (StringUtil.isEmpty(password)) {
                    ToastUtil.toast(this, getString(R.string.password_error), Toast.LENGTH_SHORT);
                    isValid = false;
                } else {
                    int pwdLen = password.length();
                    // Accepted lengths run from 6 up to the password_max_len resource, both
                    // inclusive, so a 5-character password is rejected here.
                    if (pwdLen < 6 || pwdLen > getResources().getInteger(R.integer.password_max_len)) {
                        ToastUtil.toast(this, "密码长度为8-32位。", Toast.LENGTH_SHORT);
                        isValid = false;
                    }
                }
                if (isValid) {
                    // For a password abc123, the text that gets encrypted is the current
                    // millisecond count, then the (lklpwd) marker, then abc123. The phone number
                    // and the current imgToken are passed as they are.
                    IMEUtil.hideIme(this);
                    // the password is prefixed with the current time before encryption
                    String timedPassword = String.valueOf(System.currentTimeMillis()) + "(lklpwd)" + password;

                    ((LoginContract) presenter).login(phoneNumber, CommonEncrypt.loginEncrypt(timedPassword), imgToken);
                }
                break;
            // Registration is routed through the presenter instead of starting RegisterActivity
            // directly, unlike the forgot-password button below.
            case R.id.registerMax:

                ((LoginContract) presenter).requestRegister();
                break;
            case R.id.register:
                // R.id.register is bound to forgetPwdButton, so this branch opens RegisterActivity
                // with pageType set to forget.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class).putExtra("pageType", "forget"));
                break;
        }
    }
    @Override
    public BasePresenter createPresenter() {
        // onClick2 and the check-code dialog cast this presenter to LoginContract, so the returned
        // type must implement it.
        return new LoginPresenter();
    }

    /**
     * A missing or empty login_name extra leaves the field untouched. Otherwise the field is
     * cleared first, so a name from onNewIntent replaces the old one, and then the name is
     * appended one character at a time.
     */
    public final void fillLoginName(Intent intent) {
        String str = intent.getStringExtra("login_name");
        if(!TextUtils.isEmpty(str)) {
            phoneEdit.setText("");
            for (int i = 0; i < str.length(); i++) {
                phoneEdit.getEditText().append(str.charAt(i) + "");
            }
        }
    }

    @Override
    public AppBaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    public void showRevokeDialog(String retMsg) {
        AlertDialogBuilder.createTwoButtonDialog(currentActivity, "提示", "撤销申请", "确认", retMsg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A non-null callback, even this empty one, is what makes a successful
                        // check query the cancel status with phoneNumber and the new imgToken.
                        showCheckCodeDialog(new CheckCodeCallback() {

                        });
                    }

                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        ).show();
    }

    @Override
    public void showConfirmDialog(String retMsg) {
        AlertDialogBuilder.createMessageDialog(this, "确定", retMsg, new DefaultDialogClickListener()).show();
    }

    @Override
    public void onDestroy() {
        // Wipes the password before the base class tears the screen down.
        clearPassword();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fillLoginName(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish every other activity still on the stack
        Stack<WeakReference<Activity>> q = (Stack<WeakReference<Activity>>) PushSupport.getInstance().holder;
        // Entries whose activity has been collected are dropped as well. Removing through the
        // iterator keeps the walk valid while the stack shrinks.
        if(q != null) {
            Iterator<WeakReference<Activity>> it = q.iterator();
            while (it.hasNext()) {
                Activity v = it.next().get();
                if(v == null) {
                    it.remove();
                } else if(v != this) {
                    it.remove();
                    v.finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        PushMessageHandler2.AppState.isGuideing = false;
    }

    @Override
    public void clearPassword() {
        pwdEdit.clear();
        this.password = "";
    }

    @Override
    public void showAgreementDialog(String type, JSONObject obj) {
        // Builds the agreement panel as a full-screen view added on top of the activity's content
        // rather than as a Dialog; each button removes it again.
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        BusWebView wv = (BusWebView) viewDialog.findViewById(R.id.wv_description);
        RecyclerView rv = (RecyclerView) viewDialog.findViewById(R.id.rv);
        TextView confirmButton = (TextView) viewDialog.findViewById(R.id.btnConfirm);
        TextView cancelButton = (TextView) viewDialog.findViewById(R.id.btnCancel);
        wv.loadUrl(obj.getString("agreementGroupDescriptionUrl"));
        // A missing agreementInfos array or a malformed entry ends in the catch, which only logs,
        // so the panel still appears with its description page.
        try {
            JSONArray array = obj.getJSONArray("agreementInfos");
            if (array.size() > 0) {
                ArrayList<Privacy> arrProtocol = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    JSONObject json = (JSONObject) array.get(i);
                    // Each entry supplies id, url, version, name and title in that constructor
                    // order.
                    arrProtocol.add(new Privacy(
                            json.getString("agreementId")
                            , json.getString("agreementUrl")
                            , json.getString("agreementVersion")
                            , json.getString("agreementName")
                            , json.getString("agreementTitle")
                    ));
                }
                PrivacyAdapter adapter = new PrivacyAdapter(this, arrProtocol);
                rv.setLayoutManager(new LinearLayoutManager(this));
                rv.setAdapter(adapter);
            } else {
                // An empty agreementInfos array hides the list and leaves only the description
                // page.
                rv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                content.removeView(viewDialog);

                // Only the REGISTER type goes on to registration; any other type just closes the
                // panel.
                if ("REGISTER".equals(type)) {
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class).putExtra("pageType", "register"));
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                content.removeView(viewDialog);
                // Declining also clears the password and sets every stored login flag to false.
                clearPassword();
                DataUtils.getInstance().getLoginInfoMax().setAllLoginFalse();
            }
        });
        ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        content.addView(viewDialog, layoutParams);
    }

    @Override
    public void showMessageDialog(String retMsg) {
        AlertDialogBuilder.createTitledDialog(this, "提示", "确定", retMsg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(dialog != null) {
                            dialog.dismiss();
                        }
                        // A null callback means a successful check only stores imgToken and runs
                        // no cancel-status query.
                        showCheckCodeDialog(null);
                    }
                }
        ).show();
    }

    @Override
    public void showCheckCodeDialog(CheckCodeCallback checkCodeCallback) {
        // Cleared first, so a token from an earlier check is not sent if this one is closed
        // without success.
        imgToken = "";
        final AlertDialog dialog = new AlertDialog.Builder(currentActivity).create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_check_code, null);
        BusWebView wv = (BusWebView) contentView.findViewById(R.id.webview);
        wv.initSettings();
        String url = getString(R.string.image_validate_page);
        wv.loadUrl(url);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri parsedUri = Uri.parse(url);
                // The page reports back through lklmpos URLs: host CheckCodeSucess carries
                // imgToken, and host toast carries text. Returning true keeps the WebView from
                // trying to load them.
                if (TextUtils.equals(parsedUri.getScheme(), "lklmpos")) {
                    if (TextUtils.equals(parsedUri.getHost(), "CheckCodeSucess")) {
                        dialog.dismiss();

                        imgToken = parsedUri.getQueryParameter("imgToken");
                        if (checkCodeCallback != null) {
                            ((LoginContract) presenter).queryCancelStatus(phoneNumber, imgToken);
                        }
                        return true;
                    }
                    if (TextUtils.equals(parsedUri.getHost(), "toast")) {
                        ToastUtil.toast(LoginActivity.this, parsedUri.getQueryParameter("text"));
                        return true;
                    }
                }
                if (TextUtils.equals(parsedUri.getScheme(), "http")) {

                } else if (TextUtils.equals(parsedUri.getScheme(), "https")) {
                }
                // Any other URL, including http and https, is left to the WebView to load.
                return false;
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(contentView);
        // Back presses and outside taps do not close it, so only the close icon or a successful
        // check dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // Makes the dialog window background transparent so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Has no methods; showCheckCodeDialog only checks whether it is null.
     */
    public interface CheckCodeCallback {}
}
