/*
 * Collects credit-card details and binds the card in two server steps: the next-step button asks
 * for an SMS code, and the bind button submits it with the card and phone. Name, ID type and ID
 * number are shown read-only from the cached merchant info, and the card number is typed on a
 * custom keypad set up through the base class. A text watcher on the card, phone and SMS fields
 * and a checkbox listener are attached for the bind button's style; refreshAgreementButton holds
 * the rule for that style, and validateInput gates both requests. The card field drops its spaces
 * while focused and shows them grouped once focus leaves, so every reader of it strips spaces
 * first.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppHelper;
import widget.CardFocusHelper;
import keyboard.KeyboardLayout;

import okhttp3.RequestBody;

import com.fenvetix.library.util.BasisTimesUtils;
import com.fenvetix.library.util.PhoneNumberUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.ui.component.BankInfoInputView;
import com.fenvetix.shoudanmax.ui.keyboard.BasePwdAndNumberKeyboardActivity;

import java.util.Calendar;
import java.util.Objects;

public class BindCardActivity extends BasePwdAndNumberKeyboardActivity {
    public static final int ZERO = 0;
    public CheckBox agreementCheckBox;
    public TextView agreementText;
    public TextView bankListLink;
    public TextView bindButton;
    public TextView cardNumberErrorText;
    public TextView nextStepButton;
    public TextView realNameTipText;
    public RelativeLayout cardNumberContainer;
    /**
     * Null until a date is assigned elsewhere; the next-step request adds it to the builder's
     * extras only when it is non-null.
     */
    public StringBuffer validityDateBuffer;
    public BankInfoInputView cardNumberInput;
    public BankInfoInputView cvnInput;
    public BankInfoInputView idNumberInput;
    public BankInfoInputView idTypeInput;
    public BankInfoInputView phoneInput;
    public BankInfoInputView realNameInput;
    // 短信验证码输入框
    public BankInfoInputView smsCodeInput;
    /**
     * 有效期输入框
     */
    public BankInfoInputView validityDateInput;
    /**
     * 信用卡的号码输入框
     */
    public EditText cardNumberEditText;
    /**
     * 处理信用卡号码输入框的焦点变化
     */
    public CardFocusHelper creditCardFocusHelper;
    /**
     * 是否跳过字数合法性验证
     */
    public boolean skipLengthCheck = false;

    /**
     * The bind button becomes blue and clickable only when card number, phone and SMS code are
     * non-empty, the card number contains a space, and the agreement is ticked. An empty field
     * greys the button out. If all three fields are filled but the number has no space, the method
     * returns and leaves the button as it was. Spaces appear only after the card field loses
     * focus. Example: "6225 8812 3456 7890" with phone and code filled and the box ticked gives
     * blue; unticking the box gives grey.
     */
    public static void refreshAgreementButton(BindCardActivity activity) {
        String cardNumber = activity.cardNumberInput.getEditText().getText().toString().trim();
        String cvnText = activity.cvnInput.getEditText().getText().toString();
        String validityDate = activity.validityDateInput.getEditText().getText().toString();
        String phoneText = activity.phoneInput.getEditText().getText().toString().trim();
        String smsCode = activity.smsCodeInput.getEditText().getText().toString();
        // 这用来判断当前输入框的状态
        if (cardNumber != null && !"".equals(cardNumber)) {
            if (phoneText != null && !"".equals(phoneText)) {
                if (smsCode != null && !"".equals(smsCode)) {
                    if (cardNumber.contains(" ")) {
                        if (activity.agreementCheckBox.isChecked()) {
                            activity.bindButton.setBackgroundResource(R.drawable.selector_blue_btn_auth);
                            activity.bindButton.setClickable(true);
                        } else {
                            activity.bindButton.setBackgroundResource(R.drawable.shape_grey_btn_bg_oval);
                            activity.bindButton.setClickable(false);
                        }
                    }
                    return;
                }
            }
        }
        activity.bindButton.setBackgroundResource(R.drawable.shape_grey_btn_bg_oval);
        activity.bindButton.setClickable(false);
    }

    /**
     * 验证输入框的有效性
     *
     * @param isValidityNecessary {@code true} 表示必须有短信验证码
     */
    public final boolean validateInput(boolean isValidityNecessary) {
        // Spaces come from the grouped display form, so the length test counts digits only. "6225
        // 8812 3456 7890" has 16 digits and passes; 13 or 20 digits fail unless skipLengthCheck is
        // set.
        String cardNumberText = cardNumberEditText.getText().toString().replace(" ", "");
        // The checks run in this order: card length, phone, then SMS code. The first failure
        // returns false, and every failure shows the same toast, so the message does not name the
        // field.
        if (!skipLengthCheck && (cardNumberText.length() < 14 || cardNumberText.length() > 19)) {
            ToastUtil.toast(this, "请先完善您的相关信息");
            return false;
        } else if (!PhoneNumberUtil.checkPhoneNumber(phoneInput.getEditText().getText().toString().trim())) {
            ToastUtil.toast(this, "请先完善您的相关信息");
            return false;
        } else if (isValidityNecessary) {
            String smsCode = smsCodeInput.getEditText().getText().toString();
            // 验证码不能为空
            if (smsCode == null || "".equals(smsCode)) {
                ToastUtil.toast(this, "请先完善您的相关信息");
                return false;
            }
        }
        return true;
    }

    @Override public void onClick(View view) {
        // Routes the date-picker buttons, the keypad's confirm button, the two request buttons and
        // the bank-list link; other ids fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.btn_valiatidy_calendar:
            case R.id.btn_simple_valiatidy_calendar:
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from 0, so 1 is added for the picker. The picker opens on
                // today, and BindCardDateListener receives the chosen date.
                BasisTimesUtils.showDatePickerDialog(context, true, "请选择卡片有效日期", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), new BindCardDateListener(this)).setDayGone();
                break;
            case R.id.btn_guide_save:
                // Requesting focus on the container takes focus off the card field when the
                // container can hold focus. onFocusChange(false) then regroups the number before
                // the length test reads it.
                cardNumberContainer.requestFocus();
                String textNumber = cardNumberEditText.getText().toString().replace(" ", "");
                // This uses the same 14 to 19 digit bound as validateInput, but it does not
                // consult skipLengthCheck. On failure only the error text is set.
                if (textNumber.length() < 14 || textNumber.length() > 19) {
                    cardNumberErrorText.setText("请输入正确的信用卡号");
                    return;
                }
                break;
            case R.id.btn_bind_card_text:
                // Full validation comes first, including the SMS code. The agreement box is
                // checked only after the fields pass, and an unticked box gets its own toast.
                if (validateInput(true)) {
                    if (agreementCheckBox.isChecked()) {
                        String phoneText = phoneInput.getEditText().getText().toString().trim();
                        String smsCode = smsCodeInput.getEditText().getText().toString();
                        String cvnText = cvnInput.getEditText().getText().toString();
                        String cardNumber = cardNumberEditText.getText().toString().replace(" ", "");

                        // The request carries the trimmed phone, the SMS code and the space-free
                        // card number, plus fixed vaDate and cvn2 values. BindCardSubscriber
                        // handles the reply.
                        RequestBodyBuilder builder = new RequestBodyBuilder();
                        builder.addField("bkMobile", phoneText);
                        builder.addField("smsNo", smsCode);
                        builder.addField("vaDate", "299912");
                        builder.addField("cvn2", "999");
                        builder.addField("pan", cardNumber);
                        AppHelper.composeWithTransformer(ApiClient.getInstance().api.bindCreditCard(builder.buildBody()))
                                .subscribe(new BindCardSubscriber(this, this, true, false));
                    } else {
                        ToastUtil.toast(this, "请同意示例付信用卡绑定协议");
                    }
                }
                break;
            case R.id.btn_next_step_text:
                // Validates without the SMS code, since this request is what sends it.
                if (validateInput(false)) {
                    RequestBodyBuilder builder = new RequestBodyBuilder();
                    String cardNumber = cardNumberEditText.getText().toString().replace(" ", "");
                    builder.addField("pan", cardNumber);
                    builder.addField("bkMobile", phoneInput.getEditText().getText().toString());
                    // The picked date goes into the builder's extras; the vaDate and cvn2 fields
                    // still get the fixed values below. SendCodeSubscriber handles the reply.
                    if (validityDateBuffer != null) {
                        builder.extras.put("vaDate", validityDateBuffer);
                    }
                    builder.addField("cvn2", "999");
                    builder.addField("vaDate", "299912");
                    RequestBody body = builder.buildBody();
                    AppHelper.composeWithTransformer(ApiClient.getInstance().api.sendBindCardCode(body)).subscribe(
                            new SendCodeSubscriber(this, this, true, false));
                }
                break;
            case R.id.text_bank_list_button:
                Intent intent = new Intent(this, CreditBankListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_credit_card);
        titleBar.setTitle("绑定信用卡");
        titleBar.setDefaultStyle();
        setupTitleBar();
        // 为各个输入框赋值
        realNameInput = (BankInfoInputView) findViewById(R.id.input_bank_name);
        realNameTipText = (TextView) findViewById(R.id.text_bank_name);
        bankListLink = (TextView) findViewById(R.id.text_bank_list_button);
        idTypeInput = (BankInfoInputView) findViewById(R.id.input_id_type);
        idNumberInput = (BankInfoInputView) findViewById(R.id.input_id_number);
        cardNumberInput = (BankInfoInputView) findViewById(R.id.input_bank_card_number);
        cardNumberErrorText = (TextView) findViewById(R.id.text_bank_card_error);
        cvnInput = (BankInfoInputView) findViewById(R.id.input_cvn);
        validityDateInput = (BankInfoInputView) findViewById(R.id.btn_valiatidy_calendar);
        phoneInput = (BankInfoInputView) findViewById(R.id.input_phone);
        smsCodeInput = (BankInfoInputView) findViewById(R.id.input_phone_code);
        // 短信验证码最长为6位
        smsCodeInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        nextStepButton = (TextView) findViewById(R.id.btn_next_step_text);
        agreementCheckBox = (CheckBox) findViewById(R.id.is_agreement);
        agreementText = (TextView) findViewById(R.id.text_protocol);
        bindButton = (TextView) findViewById(R.id.btn_bind_card_text);
        findViewById(R.id.btn_explain_text);
        ImageView tipImage = (ImageView) findViewById(R.id.iv_card_tip);
        cardNumberContainer = (RelativeLayout) findViewById(R.id.input_bank_card_number_container);
        realNameInput.setOnClickListener(this);
        realNameTipText.setOnClickListener(this);
        bankListLink.setOnClickListener(this);
        idTypeInput.setOnClickListener(this);
        idNumberInput.setOnClickListener(this);
        cardNumberInput.setOnClickListener(this);
        cvnInput.setOnClickListener(this);
        validityDateInput.setOnClickListener(this);
        phoneInput.setOnClickListener(this);
        smsCodeInput.setOnClickListener(this);
        smsCodeInput.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        validityDateInput.getEditText().setOnClickListener(this);
        bindButton.setOnClickListener(this);
        // 信用卡绑定协议的显示与样式
        SpannableString span = new SpannableString("已阅读并同意《示例付信用卡绑定协议》");
        // Indices 10 up to length minus 1 cover 信用卡绑定协议. The lead-in, the first three title
        // characters and both brackets stay unclickable, so any change to the string means
        // recomputing both offsets.
        span.setSpan(new ProtocolClickSpan(this), 10, span.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Styles the same range: the link colour, no underline despite the span type, and a
        // transparent highlight so a tap does not flash a background.
        span.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor("#25b7fe"));
                textPaint.setUnderlineText(false);
                agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }
        }, 10, span.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(span);
        // A TextView passes taps to click spans in its text only when a link movement method is
        // set.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // 输入框特殊状态设置
        validityDateInput.getEditText().setFocusable(false);
        // The bind button starts grey and unclickable until the inputs qualify. The date field
        // above it was made unfocusable, so it opens no soft keyboard and is filled from the
        // picker.
        bindButton.setClickable(false);
        bindButton.setBackgroundResource(R.drawable.shape_grey_btn_bg_oval);
        // 真实姓名
        String realName = DataUtils.getInstance().getMerchantInfoMax().realName();
        // Read-only values from the cached merchant info; the tip text names the cardholder whose
        // card should be bound.
        realNameInput.getEditText().setEnabled(false);
        realNameInput.getEditText().setText(realName);
        realNameTipText.setText("请绑定" + realName + "名下信用卡");
        // 身份证部分
        idTypeInput.getEditText().setEnabled(false);
        idTypeInput.getEditText().setText("身份证");
        idNumberInput.getEditText().setEnabled(false);
        idNumberInput.getEditText().setText(DataUtils.getInstance().getMerchantInfoMax().idCardNo());
        // CVN输入框，只能输入 3 位的长度
        cvnInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The CVN field takes digits only, at most 3; the phone field below takes at most 11
        // characters.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(3)};
        cvnInput.getEditText().setFilters(filters);
        // 手机号码，只能输入 11 位的长度
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        phoneInput.getEditText().setFilters(filters);
        // The keypad fields belong to the base class, and this guard stops them being rebuilt once
        // set up. okButton is the keypad's confirm button and reaches onClick as btn_guide_save.
        if (!isKeyboardInitialized()) {
            // 处理 View 的键盘
            hostActivity = this;
            // The root view is the first child of the window's content frame.
            rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(ZERO);
            keyboardContainer = (ViewGroup) findViewById(R.id.layout_container);
            okButton = (Button) findViewById(R.id.btn_guide_save);
            okButton.setOnClickListener(this);
            // 加载键盘
            keyboardView = new KeyboardLayout(hostActivity, null, false);
        }
        // 对信用卡号进行特殊处理
        cardNumberEditText = cardNumberInput.getEditText();
        // Long press is off, so the system text menu does not open on the card field. The field is
        // entered in the base class's inputTypes map, keyed by its hash code, with type 0.
        cardNumberEditText.setLongClickable(false);
        inputTypes.put(cardNumberEditText.hashCode(), 0);
        cardNumberEditText.setFocusable(true);
        cardNumberEditText.setFocusableInTouchMode(true);
        // Touch and focus events go to this activity, so the base class's handling and the space
        // stripping in onFocusChange apply to this field.
        cardNumberEditText.setOnTouchListener(this);
        cardNumberEditText.setOnFocusChangeListener(this);
        cardNumberEditText.addTextChangedListener(new BasePwdAndNumberKeyboardActivity.MaxLengthWatcher(30, 0));
        // onFocusChange matches this tag to forward events to creditCardFocusHelper.
        cardNumberEditText.setTag("INPUT_CREDIT_NUMBER");
        // 信用卡号输入框的焦点处理
        creditCardFocusHelper = new CardFocusHelper(this);
        // BankInfoCallback joins the focus helper's listener list and is called through that
        // helper.
        creditCardFocusHelper.listeners.add(new BankInfoCallback(this, this, false, false));
        // 根据输入更新绑定按钮的样式
        BindCardTextWatcher buttonWatcher = new BindCardTextWatcher(this);
        // One watcher instance is shared by the card, phone and SMS fields.
        cardNumberInput.getEditText().addTextChangedListener(buttonWatcher);
        phoneInput.getEditText().addTextChangedListener(buttonWatcher);
        smsCodeInput.getEditText().addTextChangedListener(buttonWatcher);
        // Ticking or unticking the agreement goes to AgreementCheckedListener, which sits
        // alongside the text watcher for the bind button's state.
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckedListener(this));
    }

    @Override public void onFocusChange(View view, boolean hasFocus) {
        // The base handler runs first, then tagged card-field events go to the focus helper. The
        // strip and regroup step below does not check the tag: it rewrites cardNumberEditText on
        // any focus change delivered here.
        super.onFocusChange(view, hasFocus);
        if (TextUtils.equals(String.valueOf(view.getTag()), "INPUT_CREDIT_NUMBER")) {
            String focusway = view.toString();
            creditCardFocusHelper.onFocusChange(view, hasFocus);
        }
        // Example: focusing on "6225 8812 3456 7890" leaves "6225881234567890" with the cursor at
        // 16. Losing focus passes the text to Util.formatCardNumberWithSpace for the grouped form.
        // Each setText also fires the text watchers attached in onCreate.
        if (hasFocus) {
            // 有焦点的时候，去掉空格
            String number = cardNumberEditText.getText().toString().replace(" ", "");
            cardNumberEditText.setText(number);
            // 光标移到当前最后
            cardNumberEditText.setSelection(number.length());
        } else {
            // 失去焦点的时候，显示空格
            String number = Util.formatCardNumberWithSpace(cardNumberEditText.getText().toString());
            cardNumberEditText.setText(number);
        }
    }
}
