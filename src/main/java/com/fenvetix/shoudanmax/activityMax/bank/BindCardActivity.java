/*
 * Collects the details needed to bind a credit card in the user's name, requests an SMS code, and
 * submits the binding through BindCardPresenter. The name and ID number come masked from
 * AppSession and are read-only. The card number is typed through the keyboard inherited from the
 * base class, and a BankCardQuery lookup on focus change names the bank and sets bankRecognized.
 * Text watchers and the agreement checkbox enable or grey out the commit button. onClick sends
 * "get code" and "commit" through validateInput before any request goes out. The presenter reports
 * back through onBindFinished and showMessage, which this class implements as the BankCardView.
 */
package com.fenvetix.shoudanmax.activityMax.bank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.net.RequestParams;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.PhoneNumberUtil;
import com.fenvetix.library.util.StringUtil2;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.http.ApiRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.authentication.CreditBankListActivity;
import com.fenvetix.shoudanmax.activityMax.keyboard.BasePwdAndNumberKeyboardActivity;
import com.fenvetix.shoudanmax.activityMax.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.activityMax.protocal.ProtocalType;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.fenvetix.shoudanmax.component.BankInfoInputView;
import com.fenvetix.shoudanmax.contract.BankCardView;
import com.fenvetix.shoudanmax.contract.BindSuccessEvent;
import com.fenvetix.shoudanmax.datadefine.OpenBankInfo;
import com.fenvetix.shoudanmax.presenter.bank.BindCardPresenter;
import com.fenvetix.shoudanmax.util.BankCardQuery;
import com.fenvetix.shoudanmax.util.CodeCountdownTimer;
import com.fenvetix.ui.dialog.DatePickerDialog2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardActivity extends BasePwdAndNumberKeyboardActivity implements BankCardView {

    private TextView agreementView; // 绑定协议

    private BankInfoInputView nameInput; // 姓名
    private TextView userNameMsg;
    private TextView supportBankView; // 支持银行
    private BankInfoInputView idTypeInput; // 证件类型
    private BankInfoInputView idNumInput; // 证件号码
    private BankInfoInputView cardNumInput; // 卡号
    private BankInfoInputView safeNumInput; // 安全码
    private BankInfoInputView validDateInput; // 有效期
    private BankInfoInputView phoneInput; // 手机号
    private BankInfoInputView checkCodeInput; // 验证码

    private TextView cardNumMsg;
    /**
     * Holds the picked expiry as year digits then month digits, e.g. "2703" for March 2027;
     * requestVerifySms only logs it.
     */
    private StringBuffer validDateBuffer; //有效期缓冲
    private TextView requestCodeView; // 请求验证码
    private EditText cardNumEdit; // 卡号输入框
    private RelativeLayout topView; // 绑定信用卡顶部布局
    private CheckBox agreeCheckBox; // 绑定协议

    /**
     * Set to true only when the BIN lookup reports account type "C", and set back to false
     * whenever the card number is edited. While true, validateInput skips the 14–19 digit length check.
     */
    private boolean bankRecognized = false; // 是否已经识别出银行
    /**
     * Set when a date is picked in showValidDatePicker.
     */
    private boolean validDateChosen = false; // 过期日期是否选择
    private BindCardPresenter presenter;
    private BankCardQuery cardBinQuery;
    private String bankName;
    private TextView commitView; // 提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiedcard);
        // The activity is both the context and the view, so presenter results come back through
        // onBindFinished and showMessage.
        presenter = new BindCardPresenter(this, this);
        initView();
        fillCardInfo();
    }

    private void initView() {
        navigationBar.setTitle("绑定信用卡");
        navigationBar.applyDefaultStyle();
        setNavigationBarWhiteTheme();
        agreementView = (TextView) findViewById(R.id.agrment);
        agreementView.setText(buildAgreementSpan());
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        nameInput = (BankInfoInputView) findViewById(R.id.biv_name_text);
        nameInput.setOnClickListener(this);
        userNameMsg = (TextView) findViewById(R.id.tv_user_name_msg);
        userNameMsg.setOnClickListener(this);
        supportBankView = (TextView) findViewById(R.id.tv_support_bank);
        supportBankView.setOnClickListener(this);
        idTypeInput = (BankInfoInputView) findViewById(R.id.biv_idcard_type);
        idTypeInput.setOnClickListener(this);
        idNumInput = (BankInfoInputView) findViewById(R.id.biv_idcard_num);
        idNumInput.setOnClickListener(this);
        cardNumInput = (BankInfoInputView) findViewById(R.id.biv_card_num);
        cardNumInput.setOnClickListener(this);
        safeNumInput = (BankInfoInputView) findViewById(R.id.biv_safe_num);
        safeNumInput.setOnClickListener(this);
        validDateInput = (BankInfoInputView) findViewById(R.id.biv_valid_date);
        validDateInput.setOnClickListener(this);
        phoneInput = (BankInfoInputView) findViewById(R.id.biv_phone_num);
        phoneInput.setOnClickListener(this);
        checkCodeInput = (BankInfoInputView) findViewById(R.id.biv_check_num);
        checkCodeInput.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_status);
        cardNumMsg = (TextView) findViewById(R.id.tv_card_num_msg);
        topView = (RelativeLayout) findViewById(R.id.rl_top_view);
        // The expiry field cannot take focus, so tapping it raises a click that onClick turns into
        // the date picker rather than opening a keyboard.
        validDateInput.getEditText().setFocusable(false);
        validDateInput.getEditText().setOnClickListener(this);
        requestCodeView = (TextView) findViewById(R.id.tv_request_check_code);
        requestCodeView.setOnClickListener(this);
        commitView = (TextView) findViewById(R.id.tv_commit_bind);
        commitView.setOnClickListener(this);
        // The button starts greyed and unclickable; refreshCommitState and the checkbox listener
        // are the only places in this class that enable it.
        commitView.setBackgroundResource(R.drawable.btn_grey_rectangle);
        commitView.setClickable(false);
    }

    /**
     * 填充卡信息
     */
    private void fillCardInfo() {
        String realName = MaskUtil.maskName(AppSession.getInstance().getUser().realName());
        nameInput.getEditText().setEnabled(false);
        nameInput.getEditText().setText(realName);
        userNameMsg.setText("请绑定" + realName + "名下信用卡");
        idTypeInput.getEditText().setEnabled(false);
        idTypeInput.getEditText().setText("身份证");
        idNumInput.getEditText().setEnabled(false);
        idNumInput.getEditText().setText(MaskUtil.maskWith(AppSession.getInstance().getUser().idCardNo(), "*"));
        // The security code accepts digits only and at most 3 characters.
        safeNumInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] numFilters = new InputFilter[1];
        numFilters[0] = new InputFilter.LengthFilter(3);
        safeNumInput.getEditText().setFilters(numFilters);
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter[] phoneFilters = new InputFilter[1];
        // Phone input is capped at 11 characters and prefilled with the login name from the
        // session.
        phoneFilters[0] = new InputFilter.LengthFilter(11);
        phoneInput.getEditText().setFilters(phoneFilters);
        phoneInput.getEditText().setText(AppSession.getInstance().getUser().getLoginName());
        initKeyboard();

        cardNumEdit = cardNumInput.getEditText();
        // The card number uses the custom keyboard rather than the system one.
        bindKeyboardInput(cardNumEdit, 0, 30);
        // onFocusChange uses this tag to pick out the card field and forward its focus changes to
        // the BIN lookup.
        cardNumEdit.setTag("INPUT_CREDIT_NUMBER");
        cardBinQuery = new BankCardQuery();
        cardBinQuery.setListener(new BankCardQuery.BankInfoListener() {

            @Override
            public void onBankInfo(OpenBankInfo bankInfo, String number) {
                // Type "C" is accepted and marks the bank as recognized. Type "D" gets a
                // debit-card refusal message without touching bankRecognized. Any other type
                // clears the message.
                if (TextUtils.equals(bankInfo.acccountType, "C")) {
                    cardNumMsg.setText(bankInfo.bankname);
                    bankName = bankInfo.bankname;
                    bankRecognized = true;
                } else if (TextUtils.equals(bankInfo.acccountType, "D")) {
                    cardNumMsg.setText("暂不支持借记卡，请更换为信用卡");
                } else {
                    cardNumMsg.setText("");
                }
            }
        });

        // Shared by the card, phone and code fields so every edit re-evaluates the commit button;
        // the expiry picker calls refreshCommitState directly instead.
        TextWatcher refreshStateListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshCommitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        cardNumInput.getEditText().addTextChangedListener(refreshStateListener);
        cardNumInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates an earlier recognition, including the setText calls made in
                // onFocusChange, so the length check applies again until a new "C" result arrives.
                bankRecognized = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneInput.getEditText().addTextChangedListener(refreshStateListener);
        checkCodeInput.getEditText().addTextChangedListener(refreshStateListener);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Unlike refreshCommitState, this path also checks the phone format and shows a
                // toast when it is invalid; an empty card or code field just leaves the button as
                // it is.
                if (checked) {
                    String creditNum = cardNumInput.getEditText().getText().toString().trim();
                    if (creditNum == null || "".equals(creditNum)) {
                        return;
                    }
                    String phoneNumber = phoneInput.getEditText().getText().toString().trim();
                    if (!PhoneNumberUtil.isValidPhone(phoneNumber)) {
                        ToastUtil.showWithDuration(BindCardActivity.this, getString(R.string.plat_plese_input_your_phonenumber_error), Toast.LENGTH_SHORT);
                        return;
                    }
                    String checkCode = checkCodeInput.getEditText().getText().toString();
                    if (checkCode == null || "".equals(checkCode)) {
                        return;
                    }
                    commitView.setBackgroundResource(R.drawable.btn_bule_rectangle);
                    commitView.setClickable(true);
                } else {
                    commitView.setBackgroundResource(R.drawable.btn_grey_rectangle);
                    commitView.setClickable(false);
                }
            }
        });
    }

    private void refreshCommitState() {
        String creditNum = cardNumInput.getEditText().getText().toString().trim();
        String safeCode = safeNumInput.getEditText().getText().toString().trim();
        String validDate = validDateInput.getEditText().getText().toString();
        String phoneNumber = phoneInput.getEditText().getText().toString().trim();
        String checkCode = checkCodeInput.getEditText().getText().toString();
        // The button is enabled only when card number, phone and SMS code are all non-empty and
        // the agreement is checked; otherwise it is greyed and unclickable.
        if ((creditNum == null) || "".equals(creditNum) ||
                (phoneNumber == null) || "".equals(phoneNumber) ||
                (checkCode == null) || "".equals(checkCode)) {
            commitView.setBackgroundResource(R.drawable.btn_grey_rectangle);
            commitView.setClickable(false);
            return;
        }
        if (agreeCheckBox.isChecked()) {
            commitView.setBackgroundResource(R.drawable.btn_bule_rectangle);
            commitView.setClickable(true);
        } else {
            commitView.setBackgroundResource(R.drawable.btn_grey_rectangle);
            commitView.setClickable(false);
        }
    }

    private SpannableString buildAgreementSpan() {
        String text = "已阅读并同意《示例付信用卡绑定协议》";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocalActivity.start(context, ProtocalType.BIND_CARD_PROTOCAL);
            }
        }, 10, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn blue without an underline, and the highlight colour is set to
                // transparent so tapping it does not flash a background.
                ds.setColor(Color.parseColor("#25b7fe"));
                ds.setUnderlineText(false); //去掉下划线
                agreementView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }
        }, 10, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        Logger.print("hasFocus：" + hasFocus);
        // Only the tagged card field feeds the BIN lookup.
        if (TextUtils.equals(String.valueOf(v.getTag()), "INPUT_CREDIT_NUMBER")) {
            Logger.print("view:" + v);
            cardBinQuery.onFocusChange(v, hasFocus);
        }

        Logger.print("<v>", "" + hasFocus);
        // This formatting runs for every focus change routed here, not only the card field.
        // Gaining focus strips the spaces and puts the cursor at the end for editing; losing focus
        // reformats the number with StringUtil2.formatCardNumber. Either setText fires the card
        // field's watchers.
        if (hasFocus) {
            String setText = cardNumEdit.getText().toString().replace(" ", "");
            cardNumEdit.setText(setText);
            cardNumEdit.setSelection(setText.length());
            Logger.print("<v>", setText);
        } else {
            String setText = StringUtil2.formatCardNumber(cardNumEdit.getText().toString());
            cardNumEdit.setText(setText);
            Logger.print("<v>", setText);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit_bind: // 提交绑定
                // validateInput(true) additionally requires the SMS code; the agreement is checked
                // separately so that it can show its own toast.
                if (validateInput(true)) {
                    if (agreeCheckBox.isChecked()) {
                        String phoneNum = phoneInput.getEditText().getText().toString().trim();
                        String checkCode = checkCodeInput.getEditText().getText().toString();
                        String safeCode = safeNumInput.getEditText().getText().toString().trim();
                        // Spaces added by the display formatting are removed before the number is
                        // sent as pan.
                        String creditNum = cardNumEdit.getText().toString().replace(" ", "");
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("bkMobile", phoneNum);
                        map.put("smsNo", checkCode);
                        map.put("vaDate", "299912");
                        map.put("cvn2", "999");
                        map.put("pan", creditNum);
                        presenter.bindCard(map);
                    } else {
                        ToastUtil.show(this, "请同意示例付信用卡绑定协议");
                    }
                }
                break;
            case R.id.tv_request_check_code: // 获取验证码
                onRequestCodeClick();
                break;
            case R.id.tv_support_bank: // 支持银行
                Intent intent = new Intent(this, CreditBankListActivity.class);
                startActivity(intent);
                break;
            case R.id.id_keypad_hide: // 收起键盘
                // Moving focus to the top layout takes it off the card field, which triggers the
                // reformatting in onFocusChange. A stripped length outside 14 to 19 then shows an
                // error under the card field.
                topView.requestFocus();
                int cardLength = cardNumEdit.getText().toString().replace(" ", "").length();
                if (cardLength < 14 || cardLength > 19) {
                    cardNumMsg.setText("请输入正确的信用卡号");
                    return;
                }
                break;
            case R.id.bankInput:
            case R.id.biv_valid_date:
                showValidDatePicker();
                break;
        }
    }

    private void onRequestCodeClick() {
        if (validateInput(false)) {
            requestVerifySms();
        }
    }

    /**
     * The card length must be 14 to 19 digits unless the bank was recognized: a 16-digit number
     * passes and a 13-digit one fails. The phone must pass PhoneNumberUtil.isValidPhone. The SMS
     * code is required only when the flag is true. Every failure shows the same "complete your
     * information" toast and returns false.
     */
    private boolean validateInput(boolean safecodeRequired) {
        String creditNum = cardNumEdit.getText().toString().replace(" ", "");
        if (!bankRecognized && (creditNum.length() < 14 || creditNum.length() > 19)) {
            ToastUtil.show(this, "请先完善您的相关信息");
            return false;
        }
        String phoneNumber = phoneInput.getEditText().getText().toString().trim();
        if (!PhoneNumberUtil.isValidPhone(phoneNumber)) {
            ToastUtil.show(this, "请先完善您的相关信息");
            return false;
        }
        if (safecodeRequired) {
            String checkCode = checkCodeInput.getEditText().getText().toString();
            if (checkCode == null || "".equals(checkCode)) {
                ToastUtil.show(this, "请先完善您的相关信息");
                return false;
            }
        }
        return true;
    }


    /**
     * 获取验证短信
     */
    private void requestVerifySms(){
        ApiRequest resgistRequest = ApiRequest.newRequest(context, "v1.0/cnp/getVerifySms", HttpRequest.RequestMethod.POST, true);
        RequestParams params = resgistRequest.getParams();
        // The card number is sent with its display spaces stripped.
        params.put("pan", cardNumEdit.getText().toString().replace(" ", ""));
        params.put("bkMobile", phoneInput.getEditText().getText().toString());
        Logger.print("cjppseDate:" + validDateBuffer);
        params.put("cvn2", "999");
        params.put("vaDate", "299912");
        resgistRequest.setCallback(new ResponseCallback() {
            @Override
            public void onSuccess(ResultServices resultService) {
                if (resultService.isSuccess()){
                    try {
                        // Parsing retData as a JSON object decides the outcome: if it fails, only
                        // the message is shown and the countdown is not started.
                        JSONObject jsonObject = new JSONObject(resultService.retData);
                        ToastUtil.show(context, resultService.retMsg);
                        // 开启60秒倒计时
                        new CodeCountdownTimer(BindCardActivity.this, requestCodeView, 60000, 1000).start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(context, resultService.retMsg);
                    }
                }else{
                    ToastUtil.show(context, resultService.retMsg);
                }
            }

            @Override
            public void onError(HttpConnectEvent event) {
                // On a network error any progress dialog is dismissed and a socket-error toast is
                // shown.
                hideProgressDialog();
                Logger.print(getString(R.string.socket_error));
                ToastUtil.show(context, getString(R.string.socket_error));
            }
        });
        resgistRequest.execute();
    }


    // 显示有效期选择对话框
    private void showValidDatePicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added before the picker opens on today's date.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog2.show(context, true, "请选择卡片有效日期", year, month, day, new DatePickerDialog2.DatePickerListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // Keeps the last two digits of a four-digit year, e.g. 2027 becomes "27".
                String yearStr = (year + "").substring(2);
                // Months below 10 get a leading zero: year 2027 and month 3 display as "03/27" and
                // set validDateBuffer to "2703".
                validDateInput.getEditText().setText((monthOfYear > 9 ? monthOfYear : ("0" + monthOfYear)) + "/" + yearStr);
                validDateBuffer = new StringBuffer().append(yearStr).append(monthOfYear > 9 ? monthOfYear : ("0" + monthOfYear));
                validDateChosen = true;
                refreshCommitState();
            }

            @Override
            public void onCancel() {

            }
        }).showDialog();
    }

    @Override
    public <T> void onBindFinished(T result) {
        // Only a BindSuccessEvent opens the result screen, and finish removes this form from the
        // back stack; any other result is ignored here.
        if (result instanceof BindSuccessEvent) {
            startActivity(new Intent(this, BindCardResultActivity.class));
            finish();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }
}
