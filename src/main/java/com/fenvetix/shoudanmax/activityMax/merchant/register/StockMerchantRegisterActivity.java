/*
 * Runs the bank-account step of opening a merchant for a user whose identity and address data are
 * already held in AppSession's merchant info. The user types or photographs a bank card, the
 * issuing bank is looked up, and the form is sent together with the session data. Four
 * TextWatchers keep three flags (account type, account number, bank name), and only these enable
 * the next button. Pressing next first runs validateBankAccountForm, which copies the account
 * fields into registerInfo. showNext then checks the optional F code and either submits directly
 * or, for personal accounts, looks up the bank again and submits on a match. Camera results for
 * bank cards and ID cards go through an upload, then a server OCR request, before fields or
 * previews change.
 */
package com.fenvetix.shoudanmax.activityMax.merchant.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.util.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.fenvetix.shoudanmax.ui.keyboard.BankBusid;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.platform.statistic.StatisticReporter;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.auth.CreditBankListActivity;
import com.fenvetix.shoudanmax.ui.keyboard.BasePwdAndNumberKeyboardActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;
import com.fenvetix.shoudanmax.bll.repository.AmountRepository;
import com.fenvetix.shoudanmax.bll.business.auth.BindCardBll;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.fenvetix.shoudanmax.component.IdCardTextWatcher;
import com.ralbevex.register.bean.OpenBankInfo;
import com.ralbevex.register.merchant.RegisterSuccessActivity;
import com.fenvetix.shoudanmax.datadefine.DorledexRegisterInfo;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;

import bankcard.CardNumberWatcher;
import keyboard.KeyboardLayout;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class StockMerchantRegisterActivity extends BasePwdAndNumberKeyboardActivity implements View.OnClickListener {
    /**
     * Request body built up over the flow. validateBankAccountForm writes account type, name and
     * number; showOpenBankResult writes bank name and code; uploadIdCardImage writes ID image
     * names; submitRegisterInfo fills the rest from the session just before sending.
     */
    private DorledexRegisterInfo registerInfo = new DorledexRegisterInfo();
    /**
     * Account type codes held in accountType: "1" for a business (对公) account and "0" for a
     * personal one. The watchers and validation check the on-screen labels 对公账户 and 个人账户
     * separately from these codes.
     */
    private final String businessAccountType = "1";
    private final String personalAccountType = "0";
    private String pendingMessage = "";
    private int pendingState;
    /**
     * Readiness flags kept by the TextWatchers below; updateBankNextState enables the next button
     * only when all three are true.
     */
    private boolean accountTypeFilled = false;
    private boolean bankAccountFilled = false;
    private boolean bankNameFilled = false;
    // OCR相关
    private AmountRepository ocrBusiness;
    private String idCardId;
    /**
     * Camera output paths for the ID card front and back, both chosen in initView. Every reshoot
     * of a side reuses its path, which is why the previews load them with caching off.
     */
    String frontImagePath;
    String backImagePath;
    /**
     * Recognition ids for the two ID card sides. recognizeIdCard sets them and a new camera result
     * clears them; updateOcrSubmitState enables the OCR submit button only when both are
     * non-empty.
     */
    String frontFileId;
    String backFileId;
    private ImageView card1Image;
    private ImageView card2Image;
    private TextView card1UploadButton;
    private TextView card2UploadButton;
    private RelativeLayout card1Layout;
    private RelativeLayout card2Layout;
    private ImageView card1RestartImage;
    private ImageView card2RestartImage;
    private TextView ocrSubmitButton;
    private View identityCardOcrLayout;
    private LinearLayout faceAuthLayout;
    private TextView faceStatusView;
    private TextView faceCourseView;
    private View focusHolderView;
    private ImageView faceForwardImage;
    private EditText emailEdit;
    private RadioGroup stepRadioGroup;
    private RadioButton baseInfoRadio;
    private RadioButton merchantInfoRadio;
    private RadioButton bankAccountInfoRadio;
    private TextView prevBankButton;
    private TextView nextMerchantButton;
    private Button nextBankButton;
    private View baseInfoLayout;
    private View merchantInfoLayout;
    private View bankAccountInfoLayout;
    // 基础信息
    private EditText nameEdit;
    private EditText idNumberEdit;
    private ImageView locationIcon;
    private TextView areaValueView;
    private CheckBox agreementCheckBox;
    private TextView agreementTextView;
    // 银行卡信息
    private TextView bankNameView;
    private TextView accountTypeView;
    private EditText accountNameEdit;
    private EditText bankAccountEdit;
    private TextView resultText;
    private TextView resultErrorEmailText;
    private InputMethodManager inputMethodManager;
    /**
     * Current account type code, "0" or "1". initView and resetToPersonalAccount set it to
     * personal. The click handler, showNext, the card lookup callback and showOpenBankResult read
     * it to choose their behaviour.
     */
    private String accountType;
    /**
     * Card-number helper whose SilentCallback reports bank lookups. It receives bankAccountEdit's
     * focus changes through onFocusChange, and resetToPersonalAccount sets its enabled flag.
     */
    private CardNumberWatcher bankCardSelector;
    /**
     * Last bank found by a lookup, the list screen or the card callback. showOpenBankResult reads
     * it without a null check, so it must be set before that call. An acccountType of "C" marks a
     * credit card, which is rejected.
     */
    private OpenBankInfo openBankInfo;
    private View tagView;
    private View openBankLayout;
    private EditText idValidTimeEdit;//身份证有效期
    private boolean ocrDone = false;
    private boolean bankAccountEnabled = true;
    private boolean faceAuthPassed = false;
    private int faceAuthState = 0;
    private int maxRetryCount = 5;
    private String faceAuthNotPassedMessage = "您的活检认证暂未通过，您可以先开通商户，再申请认证";

    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorledex_register_stock);
        // initView must come after setContentView because it looks up views in this layout. The
        // repository singleton is kept for the image uploads.
        ocrBusiness = AmountRepository.getInstance();
        initView();
    }

    /**
     * Puts the bank section into personal-account mode and clears the bank data. The setText calls
     * fire the watchers: the label sets accountTypeFilled, and the emptied result text and account
     * number clear bankNameFilled and bankAccountFilled, so the next button ends up disabled.
     */
    private void resetToPersonalAccount() {
        accountTypeView.setText("个人账户");
        accountType = personalAccountType;
        bankCardSelector.enabled = true;
        bankNameView.setHint("开户银行");
        // For personal accounts the bank comes from the card number, so resultText is the place
        // that shows it and the open-bank row stays hidden.
        findViewById(R.id.v_bank_empty).setVisibility(View.VISIBLE);
        findViewById(R.id.support_bank_list).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_bank_type_arrow).setVisibility(View.GONE);
        openBankLayout.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        bankNameView.setText("");
        resultText.setText("");
        // Clearing the previous lookup keeps the credit-card check in validateBankAccountForm from
        // acting on an earlier card.
        openBankInfo = null;
        bankAccountEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // For a business account, tapping the bank name has no break and falls through to the
            // cases below, which open CreditBankListActivity. For a personal account it returns,
            // because the bank comes from the card-number lookup.
            case R.id.bank:
                if (accountType.equals(personalAccountType)) {
                    return;
                }
            case R.id.iv_bank_type_arrow: // 选择银行类型

            case R.id.support_bank_list:
                Intent supportBankList = new Intent(this, CreditBankListActivity.class);
                startActivity(supportBankList);
                break;
            case R.id.btn_next_bank:
                // isBankStepValid must run first. Besides validating, it writes the account type,
                // name and number into registerInfo, and showNext passes that account number to
                // queryOpenBank.
                if (isBankStepValid()) {
                    showNext();
                }
                break;
            case R.id.ocr_bank_card: //银行卡OCR
                // Request code 111 sends the photo to uploadBankCardImage in onActivityResult,
                // which reads the same FileUtil.getSaveFile path given here as output.
                Intent intent = new Intent(StockMerchantRegisterActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "bankCard");
                startActivityForResult(intent, 111);
                break;
            case R.id.id_keypad_hide: // 点击隐藏键盘时
                // If the account field had focus, moving focus to the holder view makes it lose
                // focus, so onFocusChange regroups the number before the length check.
                focusHolderView.requestFocus();
                if (!accountType.equals(businessAccountType)) {
                    // Only personal accounts are length-checked. Digit counts outside 14..19 show
                    // a warning; for example "6222 0000 1111" has 12 digits. The yellow colour is
                    // set before the text, so resultWatcher sees a non-grey result, clears
                    // bankNameFilled and disables the next button.
                    int length = bankAccountEdit.getText().toString().replace(" ", "").length();
                    if (length < 14 || length > 19) {
                        resultText.setTextColor(getResources().getColor(R.color.yelo));
                        resultText.setText("请输入正确的银行卡号");
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called after each side is recognised. For example, a recognised front with a back that is
     * still null keeps the button disabled.
     */
    private void updateOcrSubmitState() {
        //当身份证正反面均识别完成视为完成OCR识别
        if (TextUtils.isEmpty(frontFileId) || TextUtils.isEmpty(backFileId))
            ocrSubmitButton.setEnabled(false);
        else
            ocrSubmitButton.setEnabled(true);
    }

    /**
     * Validates the bank step and copies account type, name and number into registerInfo along the
     * way. A false result can therefore leave some of them updated. Each check shows its own toast
     * and stops at the first failure.
     */
    private boolean validateBankAccountForm() {
        registerInfo.setAccountType(accountType);
        // 校验账户类型
        String accountTypeName = accountTypeView.getText().toString().trim();
        if (accountTypeName == null || "".equals(accountTypeName)) {
            ToastUtil.show(context, R.string.pleanse_selected_pri_public_type);
            return false;
        }
        // The label must be exactly one of the two account type texts; the accountType code itself
        // is not compared with it.
        if (!accountTypeName.equals("个人账户") && !accountTypeName.equals("对公账户")) {
            ToastUtil.show(context, R.string.pleanse_selected_pri_public_type);
            return false;
        }
        // 校验真实姓名
        String bankAccountName = accountNameEdit.getText().toString().trim();
        if (bankAccountName.length() == 0) {
            ToastUtil.show(context, R.string.bankaccount_name_input_error);
            return false;
        }
        // 校验个人账户的开户人姓名是否与实名认证姓名相同
        if (personalAccountType.equals(accountType)) {
            // Personal accounts must be in the session user's own name. initView fills the name
            // field from this same realName and disables it, so the two start out equal.
            MerchantInfo_Max mecInfo = AppSession.getInstance().getMerchantInfo();
            String realName = mecInfo.realName();
            if (!bankAccountName.equals(realName)) {
                ToastUtil.show(context, R.string.realname_bankaccount_name_not_match);
                return false;
            }
        }
        registerInfo.setAccountName(bankAccountName);
        // 校验银行账号
        String bankAccountNo = bankAccountEdit.getText().toString().trim().replace(" ", "");
        // Spaces added by the on-blur formatting were removed above; 1 to 32 digits pass. For
        // example, "6222 0000 1111 2222" becomes 16 digits.
        if (bankAccountNo.length() <= 0 || bankAccountNo.length() > 32) {
            ToastUtil.show(context, R.string.bankaccount_no_input_error);
            return false;
        }
        // The bank check that follows passes only after showOpenBankResult has set a bank code,
        // that is, after a successful lookup, list choice or card callback.
        registerInfo.setAccountNo(bankAccountNo);

        // 校验开户行是否存在
        if (registerInfo.getBankNo() == null || registerInfo.getBankNo().length() == 0) {
            ToastUtil.show(context, R.string.open_account_bank_not_selected);
            return false;
        }

        // 信用卡提示
        if (openBankInfo != null && TextUtils.equals(openBankInfo.acccountType, "C")) {
            //这是一个信用卡
            ToastUtil.show(this, R.string.bank_credit_card_error);
            return false;
        }
        return true;
    }

    /**
     * Only the bank account step is validated. When another step radio is checked this returns
     * true, and showNext then does nothing.
     */
    protected boolean isBankStepValid() {
        if (stepRadioGroup.getCheckedRadioButtonId() == R.id.rb_bank_account_info) {
            return validateBankAccountForm();
        }
        return true;
    }

    /**
     * Number of wrong F codes entered. An empty F code is never checked.
     */
    private int fCodeRetryCount = 0;

    private void showNext() {
        if (stepRadioGroup.getCheckedRadioButtonId() == R.id.rb_bank_account_info) {
            // 检查F码
            String fCode = ((EditText) findViewById(R.id.edit_f_code)).getText().toString().trim();
            // The F code is checked only while fewer than 3 wrong entries have been counted. With
            // two failures so far, a third wrong code is rejected and counted; after that, any F
            // code passes on to the bank step.
            if (fCode != null && !"".equals(fCode) && fCodeRetryCount < 3) {
                if (!MaskUtil.checkFCode(fCode)) {
                    fCodeRetryCount++;
                    ToastUtil.show(context, R.string.f_code_is_error);
                    enableView(nextBankButton);
                    return;
                }
            }
            // Business accounts submit directly once a bank name is shown and a lookup result
            // exists; otherwise a toast asks for the bank.
            if (accountType == businessAccountType) {
                if (!TextUtils.isEmpty(bankNameView.getText().toString().trim()) && openBankInfo != null) {
                    submitAccountInfo();
                } else {
                    toast("请选择开户银行");
                }
            } else {
                // Personal accounts look the bank up again with the validated number.
                // queryOpenBank submits only if the result matches the bank name shown in
                // resultText.
                queryOpenBank(true, registerInfo.getAccountNo());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    protected void initView() {
        // Random save files give the front and back shots separate paths; the back path is created
        // near the end of this method.
        frontImagePath = FileUtil.getSaveFileRandom(getApplication()).getAbsolutePath();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        navigationBar.setTitle("商户开通");
        tagView = findViewById(R.id.v_tag);
        identityCardOcrLayout = findViewById(R.id.layout_identity_card_ocr);
        ocrSubmitButton = (TextView) findViewById(R.id.btn_ocrcard_submit);
        ocrSubmitButton.setOnClickListener(this);
        ocrSubmitButton.setEnabled(false);
        findViewById(R.id.restart_distinguish).setOnClickListener(this);
        faceStatusView = (TextView) findViewById(R.id.face_authentication_status);
        faceAuthLayout = (LinearLayout) findViewById(R.id.face_authentication);
        card1Layout = (RelativeLayout) findViewById(R.id.card_1_show);
        card2Layout = (RelativeLayout) findViewById(R.id.card_2_show);
        card1UploadButton = (TextView) findViewById(R.id.card_1_upload);
        card2UploadButton = (TextView) findViewById(R.id.card_2_upload);
        faceCourseView = (TextView) findViewById(R.id.face_course);
        faceCourseView.setOnClickListener(this);
        card1Image = (ImageView) findViewById(R.id.card_1_iv);
        card2Image = (ImageView) findViewById(R.id.card_2_iv);
        card1RestartImage = (ImageView) findViewById(R.id.card_1_restart);
        card2RestartImage = (ImageView) findViewById(R.id.card_2_restart);
        card1UploadButton.setOnClickListener(this);
        card1Image.setOnClickListener(this);
        card2Image.setOnClickListener(this);
        card2UploadButton.setOnClickListener(this);
        findViewById(R.id.ocr_bank_card).setOnClickListener(this);
        findViewById(R.id.shop_name_regular).setOnClickListener(this);
        openBankLayout = findViewById(R.id.dorledex_openbank);
        areaValueView = (TextView) findViewById(R.id.tv_area_value);
        resultText = (TextView) findViewById(R.id.tv_result);
        resultErrorEmailText = (TextView) findViewById(R.id.tv_result_erroremail);
        // resultWatcher derives bankNameFilled for personal accounts from this text and its
        // colour.
        resultText.addTextChangedListener(resultWatcher);
        focusHolderView = (View) findViewById(R.id.RelativeLayout1);
        idNumberEdit = (EditText) findViewById(R.id.id); //身份证号码
        nameEdit = (EditText) findViewById(R.id.name);//姓名
        idValidTimeEdit = (EditText) findViewById(R.id.id_time); //身份证有效期
        faceForwardImage = (ImageView) findViewById(R.id.forward_face);
        emailEdit = (EditText) findViewById(R.id.email);

        idNumberEdit.addTextChangedListener(new IdCardTextWatcher());
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        findViewById(R.id.ll_location).setOnClickListener(this);
        // 结算银行卡信息
        // 开户银行
        bankNameView = (TextView) findViewById(R.id.bank);
        bankNameView.addTextChangedListener(bankNameWatcher);
        bankNameView.setOnClickListener(this);
        // 结算账号类型：0-个人、1-对公
        accountTypeView = (TextView) findViewById(R.id.bank_type);
        accountTypeView.setOnClickListener(this);
        accountTypeView.addTextChangedListener(accountTypeWatcher);
        // 支持的银行列表
        findViewById(R.id.support_bank_list).setOnClickListener(this);
        findViewById(R.id.img_account_type).setOnClickListener(this);
        // 银行账号
        bankAccountEdit = (EditText) findViewById(R.id.bank_account);
        bankAccountEdit.addTextChangedListener(bankAccountWatcher);
        bankCardSelector = new CardNumberWatcher();
        bankCardSelector.busType = BankBusid.MPOS_ACCT;
        // Ignored for business accounts ("1"), whose bank is picked by hand. Otherwise a null
        // result shows the error message in yellow, a credit card ("C") shows the credit-card
        // error, and any other card goes to showOpenBankResult.
        bankCardSelector.listeners.add(new CardNumberWatcher.SilentCallback() {
            @Override
            public void onBankInfo(OpenBankInfo bankInfo, String errorMsg) {
                if (!accountType.equals("1")) {
                    openBankInfo = bankInfo;
                    if (openBankInfo == null) {
                        resultText.setTextColor(getResources().getColor(R.color.yelo));
                        resultText.setText(errorMsg);
                    } else if (TextUtils.equals(openBankInfo.acccountType, "C")) {
                        //这是一个信用卡
                        resultText.setTextColor(getResources().getColor(R.color.yelo));
                        resultText.setText(R.string.bank_credit_card_error);
                    } else {
                        showOpenBankResult();
                    }
                }
            }
        });
        // Cleared here; the activity is set as the focus listener further down, after the keyboard
        // is set up.
        bankAccountEdit.setOnFocusChangeListener(null);

        // 开户姓名
        accountNameEdit = (EditText) findViewById(R.id.account_name);
        // onFocusChange forwards focus events to bankCardSelector only for views that carry this
        // tag.
        bankAccountEdit.setTag("INPUT_CREDIT_NUMBER");
        // 默认为个人账户
        accountType = "0";
        findViewById(R.id.img_area_more).setOnClickListener(this);

        // 录入步骤
        stepRadioGroup = (RadioGroup) findViewById(R.id.rg_step);
        baseInfoRadio = (RadioButton) findViewById(R.id.rb_base_info);
        merchantInfoRadio = (RadioButton) findViewById(R.id.rb_merchant_info);
        bankAccountInfoRadio = (RadioButton) findViewById(R.id.rb_bank_account_info);
        prevBankButton = (TextView) findViewById(R.id.btn_pre_bank);
        prevBankButton.setOnClickListener(this);
        prevBankButton.setVisibility(View.GONE);
        //填入开户姓名  可编辑false
        accountNameEdit.setText(AppSession.getInstance().getMerchantInfo().realName());
        // The account name comes from the session real name and can't be edited, which matches the
        // personal-account name check.
        accountNameEdit.setEnabled(false);
        // The screen starts on the bank account step; isBankStepValid and showNext act only while
        // this radio is checked.
        bankAccountInfoRadio.setChecked(true);
        findViewById(R.id.btn_pre_merchant).setOnClickListener(this);
        nextMerchantButton = (TextView) findViewById(R.id.btn_next_merchant);
        nextMerchantButton.setOnClickListener(this);
        nextMerchantButton.setEnabled(false);
        nextBankButton = (Button) findViewById(R.id.btn_next_bank);
        nextBankButton.setOnClickListener(this);
        // Stays disabled until updateBankNextState sees all three flags set.
        nextBankButton.setEnabled(false);
        baseInfoLayout = findViewById(R.id.layout_base_info);
        merchantInfoLayout = findViewById(R.id.layout_merchant_info);
        bankAccountInfoLayout = findViewById(R.id.layout_bank_account_info);
        TextView tv = (TextView) findViewById(R.id.tv_description_f_code);
        tv.getPaint().setUnderlineText(true);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.tv_btn_to_write_f).setOnClickListener(this);
        // Tapping the F code row focuses its field and opens the soft keyboard, but only while the
        // field is enabled.
        findViewById(R.id.layout_edit_f_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = (EditText) findViewById(R.id.edit_f_code);
                if (et.isEnabled()) {
                    et.setFocusable(true);
                    et.requestFocus();
                    inputMethodManager.showSoftInput(et, InputMethodManager.RESULT_SHOWN);
                }
            }
        });
        agreementTextView = (TextView) findViewById(R.id.lkl_cooperation_agreement);
        agreementTextView.setText("");
        // Each name becomes a clickable span. isLast is passed so that a line break goes between
        // the names, giving two lines for these two.
        String[] agreement = new String[]{"《考拉超收业务合作协议》", "《自然日提前划款服务协议》"};
        for (int i = 0; i < agreement.length; i++) {
            addAgreementLink(i, i == agreement.length - 1, new SpannableString(agreement[i]));
        }
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement);

        // Fields inherited from the keyboard activity: the root view, the keypad container, its
        // hide button (handled as id_keypad_hide in onClick) and the keyboard layout.
        rootView = (android.view.ViewGroup) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        keyboardContainer = (android.view.ViewGroup) findViewById(R.id.id_keypad_root_layout);
        okButton = (Button) findViewById(R.id.id_keypad_hide);
        okButton.setOnClickListener(this);
        keyboardView = new KeyboardLayout(this, keyboardContainer, false);
        // Registers bankAccountEdit in the inherited inputTypes map, keyed by its hashCode, and
        // routes its touch and focus events to this activity so the custom keypad and
        // onFocusChange handle it.
        inputTypes.put(bankAccountEdit.hashCode(), 0);
        bankAccountEdit.setOnTouchListener(this);
        bankAccountEdit.setOnFocusChangeListener(this);
        bankAccountEdit.addTextChangedListener(new MaxLengthWatcher(30, 0));//银行卡号30位
        backImagePath = FileUtil.getSaveFileRandom(getApplication()).getAbsolutePath();
        // Runs last because it uses bankCardSelector and relies on the watchers already being
        // attached; its text changes set the three readiness flags to their starting values.
        resetToPersonalAccount();
    }

    /**
     * Styles one agreement name and appends it to agreementTextView. The link movement method is
     * needed for taps to reach the ClickableSpan. The span opens the protocol page whose name the
     * text contains.
     */
    private void addAgreementLink(int position, boolean isLast, SpannableString agreementName) {
        agreementName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_blue)), 0, agreementName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementName.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.transparence)), 0, agreementName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementName.setSpan(new ClickableSpan() {

            // Clearing the highlight colour stops the tapped link from showing a selection
            // background.
            @Override
            public void onClick(View widget) {
                TextView btn = (TextView) widget;
                btn.setHighlightColor(getResources().getColor(android.R.color.transparent));
                if (agreementName.toString().contains("考拉超收业务合作协议")) {
                    ProtocalActivity.start(StockMerchantRegisterActivity.this, ProtocalType.MAX_BUSINESS_COOPERATION_PROTPCAL);
                } else if (agreementName.toString().contains("自然日提前划款服务协议")) {
                    ProtocalActivity.start(StockMerchantRegisterActivity.this, ProtocalType.MAX_NATURAL_DAY_ADVANCE_REPAYMENT_PROTPCAL);
                }
            }

            // Keeps the link blue but removes the default underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.main_blue));
            }
        }, 0, agreementName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.append(agreementName);
        // A newline follows every name except the last; two names give "A\nB" with no trailing
        // break.
        if (!isLast) {
            agreementTextView.append("\n");
        }
    }

    /**
     * For the tagged account field, the event goes to bankCardSelector first. On gaining focus,
     * spaces are stripped and the cursor moved to the end; on losing focus, the number is
     * regrouped with Util.formatCardNumberWithSpace. Both branches edit bankAccountEdit whatever v
     * is, and each setText fires bankAccountWatcher.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (TextUtils.equals(String.valueOf(v.getTag()), "INPUT_CREDIT_NUMBER")) {
            bankCardSelector.onFocusChange(v, hasFocus);
        }
        Logger.print("<v>", hasFocus + "");
        if (hasFocus) {
            String str = bankAccountEdit.getText().toString().replace(" ", "");
            bankAccountEdit.setText(str);
            bankAccountEdit.setSelection(str.length());
            Logger.print("<v>", str);
        } else {
            String str = Util.formatCardNumberWithSpace(bankAccountEdit.getText().toString());
            bankAccountEdit.setText(str);
            Logger.print("<v>", str);
        }
    }

    /**
     * Sets accountTypeFilled from whether the account type label has any text.
     */
    private TextWatcher accountTypeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.length() == 0) {
                accountTypeFilled = false;
            } else {
                accountTypeFilled = true;
            }
            updateBankNextState();
        }
    };
    /**
     * Sets bankAccountFilled from whether the account number has any text, spaces included.
     */
    private TextWatcher bankAccountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.length() == 0) {
                bankAccountFilled = false;
            } else {
                bankAccountFilled = true;
            }
            updateBankNextState();
        }
    };
    /**
     * Personal accounts only: bankNameFilled is true when resultText holds text in the grey
     * font_gray_three2, the colour showOpenBankResult uses. Error messages are yellow and leave
     * the flag false, so every caller sets the colour before the text.
     */
    private TextWatcher resultWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if ("个人账户".equals(accountTypeView.getText().toString().trim())) {
                if (resultText.getText().toString().length() == 0
                        || resultText.getCurrentTextColor() != getResources().getColor(R.color.font_gray_three2)) {
                    // 如果发现开户行错误，禁用下一步按钮
                    bankNameFilled = false;
                } else {
                    bankNameFilled = true;
                }
            }
            updateBankNextState();
        }
    };
    /**
     * Business accounts only: bankNameFilled follows whether bankNameView has text. For personal
     * accounts the flag is left to resultWatcher, though updateBankNextState still runs.
     */
    private TextWatcher bankNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if ("对公账户".equals(accountTypeView.getText().toString().trim())) {
                if (s == null || s.length() == 0) {
                    bankNameFilled = false;
                } else {
                    bankNameFilled = true;
                }
            }
            updateBankNextState();
        }
    };

    /**
     * Enables the next button only when all three flags are true; the log lines print each flag.
     */
    private void updateBankNextState() {
        Logger.print("isBankNext1:" + accountTypeFilled);
        Logger.print("isBankNext2:" + bankAccountFilled);
        Logger.print("isBankNext4:" + bankNameFilled);
        if (accountTypeFilled && bankAccountFilled && bankNameFilled) {
            nextBankButton.setEnabled(true);
        } else {
            nextBankButton.setEnabled(false);
        }
    }

    /**
     * Looks up the bank for an account number. With applyBankCard false, the call is skipped
     * unless the number has 16 or 19 characters, so 18 characters return at once. With true, it
     * always runs behind a progress dialog and ends in submission or an error text.
     */
    private void queryOpenBank(final boolean applyBankCard, String accountNo) {
        if (!applyBankCard
                &&
                (TextUtils.isEmpty(accountNo) || (accountNo.length() != 16 && accountNo.length() != 19))) {
            return;
        }
        if (applyBankCard) {
            showProgressWithNoMsg();
        }
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResult(ResultServices resultServices) {
                hideProgressDialog();
                org.json.JSONObject jsonObject = null;
                Logger.print("resultServices:" + resultServices);
                // An unparsable body leaves jsonObject null and is shown as an unsupported bank.
                if (resultServices.isSuccess()) {
                    try {
                        jsonObject = new org.json.JSONObject(resultServices.retData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject == null) {
                        resultText.setTextColor(getResources().getColor(R.color.yelo));
                        resultText.setText(R.string.not_support_bank);
                    } else {
                        openBankInfo = OpenBankInfo.construct(jsonObject);
                        if (applyBankCard) {
                            // The bank just found must match the name already shown in resultText.
                            // If the returned bankname differs, open_bank_not_same is shown
                            // instead of submitting.
                            if (openBankInfo.bankname != null && openBankInfo.bankname.equals(resultText.getText().toString().trim())) {
                                // 查询到的开户行与显示的一致，提交信息
                                submitAccountInfo();

                            } else {
                                resultText.setTextColor(getResources().getColor(R.color.yelo));
                                resultText.setText(R.string.open_bank_not_same);
                            }
                        } else {
                            showOpenBankResult();
                        }
                    }
                } else {
                    // Server failures are shown only on the submit path; background lookups fail
                    // silently.
                    if (applyBankCard) {
                        resultText.setTextColor(getResources().getColor(R.color.yelo));
                        resultText.setText(resultServices.retMsg);
                    }
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                toastInternetError();
                hideProgressDialog();
            }
        };

        // Uses the MPOS_ACCT business id, the same one set on bankCardSelector.
        AmountRepository.getInstance().queryBankInfo(BankBusid.MPOS_ACCT, accountNo, callback);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * checkBankInfo returns true for any input, so submitRegisterInfo always runs. enableView is
     * called on the next button as soon as the request starts, before any result arrives.
     */
    private void submitAccountInfo() {
        showProgressDialog(R.string.committing_register_info);
        if (checkBankInfo(registerInfo.getAccountNo(), registerInfo.getBankNo())) {
            submitRegisterInfo();
        }
        enableView(nextBankButton);
    }

    /**
     * 提交开通商户信息
     */
    private void submitRegisterInfo() {
        // Completes registerInfo from the session merchant: email, ID number, biopsy flag, names
        // and address. The ID image names set by uploadIdCardImage are replaced here by the
        // session's values.
        MerchantInfo_Max merchantInfo_max = AppSession.getInstance().getMerchantInfo();
        registerInfo.setEmail(merchantInfo_max.userEmail());
        registerInfo.setIdCardNo(merchantInfo_max.idCardNo());
        registerInfo.setIdCardFront(merchantInfo_max.idCardFront());//证件正面
        registerInfo.setIdCardBack(merchantInfo_max.idCardBack()); //证件反面
        // isBiopsy true sends "00" and false sends "01".
        registerInfo.setBiopsyStatus(AppSession.getInstance().getMerchantInfo().isBiopsy() ? "00" : "01"); //是否已经活检认证
        registerInfo.setRealName(merchantInfo_max.realName());
        registerInfo.setBusinessName(merchantInfo_max.merchantName());
        registerInfo.setZipCode("");
        registerInfo.setProvinceCode(merchantInfo_max.provinceCode());
        registerInfo.setProvince(merchantInfo_max.provinceName());
        registerInfo.setCityCode(merchantInfo_max.cityCode());
        registerInfo.setCity(merchantInfo_max.cityName());
        registerInfo.setDistrictCode(merchantInfo_max.areaCode()); //区域编码
        registerInfo.setDistrict(merchantInfo_max.areaName()); //区域名称
        registerInfo.setAddress(merchantInfo_max.address()); //街道信息
        BindCardBll.getInstance().registerMerchant(true, registerInfo, new ResponseCallback() {
            @Override
            public void onResult(ResultServices baseResult) {
                // On success the statistic is reported and any returned merchant data is saved
                // into the session and refreshed. The success screen then opens and this activity
                // finishes, even when the JSON could not be parsed.
                if (baseResult.isSuccess()) {
                    StatisticReporter.report(StatisticConfig.REGISTER_SUCCESS, context);
                    try {
                        if (!TextUtils.isEmpty(baseResult.retData)) {
                            MerchantInfo_Max merchantInfo_max = AppSession.getInstance().getMerchantInfo();
                            JSONObject jsonObject = new JSONObject(baseResult.retData);
                            // The org.json object is turned back into text and reparsed with
                            // fastjson, because the session saver is given a fastjson object.
                            merchantInfo_max.saveMerchantInfoFromJson(com.alibaba.fastjson.JSON.parseObject(jsonObject.toString()));
                            refreshMerchantInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(StockMerchantRegisterActivity.this, RegisterSuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showMessage(context, baseResult.retMsg);
                }
                hideProgressDialog();
            }

            // A connection error only hides the progress dialog; the user stays here with no
            // message.
            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 开通商户成功后 更新登录信息
     */
    public void refreshMerchantInfo() {
        // Reloads merchant info after registration. Certificate info and business status are
        // refreshed through TokenRefreshService only on success; failures and connection errors
        // are ignored.
        BindCardBll.getInstance().queryMerchantInfo(AppSession.getInstance().getMerchantInfo().isBiopsy(), "", new ResponseCallback() {
            @Override
            public void onResult(ResultServices baseResult) {
                if (baseResult.isSuccess()) {
                    TokenRefreshService.getInstance().loadCertificateInfo(false, null);
                    TokenRefreshService.getInstance().loadBusinessStatus(false, null);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {

            }
        }, true, false);
    }

    /**
     * Three result routes. Request 4660 with result 2457 carries a chosen OpenBankInfo. Request
     * 100 with RESULT_OK is an ID card shot, told apart by its contentType extra. Request 111 with
     * RESULT_OK is a bank card shot read from the FileUtil save file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4660 && 2457 == resultCode) {
            //选择开户银行
            openBankInfo = (OpenBankInfo) data.getSerializableExtra("openBankInfo");
            showOpenBankResult();
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        //上次扫描后可能正在上传，此时返回后应该将状态置为初始状态，重新扫描在上传完成时再标记为上传完成状态
                        frontFileId = null;
                        //开始上传照片
                        uploadIdCardImage(Uri.fromFile(new File(frontImagePath)).toString(), "front");
                    } else if ("IDCardBack".equals(contentType)) {
                        //上次扫描后可能正在上传，此时返回后应该将状态置为初始状态，重新扫描在上传完成时再标记为上传完成状态
                        backFileId = null;
                        //开始上传照片
                        uploadIdCardImage(Uri.fromFile(new File(backImagePath)).toString(), "back");
                    }
                }
            }
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // With an empty save path, nothing is uploaded.
            if (FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath().isEmpty()) {
                return;
            }
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            uploadBankCardImage(Uri.fromFile(new File(filePath)).toString());
        }
    }

    /**
     * 上传银行卡附件
     *
     * @param imageFileUrl
     */
    private void uploadBankCardImage(String imageFileUrl) {
        // Uploads the bank card photo and passes the returned fileName to recognizeBankCard.
        // Upload failures and unparsable replies are only logged, with no message to the user.
        showProgressDialog("正在上传文件");
        Logger.print("<S>", "图片上传中");
        ocrBusiness.uploadImage(imageFileUrl, new ResponseCallback() {
            @Override
            public void onResult(ResultServices baseResult) {
                hideProgressDialog();
                if (baseResult.isSuccess()) {
                    String retData = baseResult.retData;
                    try {
                        JSONObject jsonObject = new JSONObject(retData);
                        String picId = jsonObject.getString("fileName");
                        recognizeBankCard(picId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.print(baseResult.retMsg);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                hideProgressDialog();
                Logger.print(getString(R.string.socket_error));
            }
        });
    }

    private String cardNo;

    /**
     * Runs server OCR on the uploaded picture, then asks queryCardType about the recognised
     * number. The number goes into bankAccountEdit only when that reply has a non-null
     * accountType; otherwise the OCR error toast is shown. cardNo is a field so that the nested
     * callback can read it.
     */
    private void recognizeBankCard(final String picId) {
        ApiRequest apiRequest = ApiRequest.createWithLoading(context, "v1.0/business/orc/bankCard", HttpRequest.RequestMethod.POST, true);
        apiRequest.requestParams.putString("picId", picId);
        apiRequest.setCallback(new ResponseCallback() {
            @Override
            public void onResult(ResultServices baseResult) {
                if (baseResult.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(baseResult.retData);
                        cardNo = jsonObject.getString("cardNo");
                        AmountRepository.getInstance().queryCardType(cardNo, new ResponseCallback() {
                            @Override
                            public void onResult(ResultServices baseResult) {
                                if (baseResult.isSuccess()) {
                                    try {
                                        JSONObject json = new JSONObject(baseResult.retData);
                                        if (!json.isNull("accountType")) {
                                            if (!TextUtils.isEmpty(cardNo)) {
                                                bankAccountEdit.setText(cardNo);
                                                // Passing false regroups the digits with spaces and
                                                // hands a blur event to bankCardSelector, as if the
                                                // user had left the field.
                                                onFocusChange(bankAccountEdit, false);
                                            }
                                        } else {
                                            ToastUtil.show(context, R.string.ocr_bank_card_eror);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtil.show(context, R.string.ocr_bank_card_eror);
                                    }
                                } else {
                                    ToastUtil.showMessage(context, baseResult.retMsg);
                                }
                            }

                            @Override
                            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                                toastInternetError();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(context, R.string.ocr_bank_card_eror);
                    }
                } else {
                    ToastUtil.show(context, R.string.ocr_bank_card_eror);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                hideProgressDialog();
                Logger.print(getString(R.string.socket_error));
            }
        });
        apiRequest.execute();
    }

    /**
     * 上传身份证附件 包括正反面
     *
     * @param imageFileUrl
     * @param imageType
     */
    private void uploadIdCardImage(String imageFileUrl, final String imageType) {
        // Uploads one ID card side and stores the returned fileName in registerInfo for "front" or
        // "back", then sends it to recognizeIdCard. Any other imageType is uploaded and recognised
        // but not stored.
        showProgressDialog("正在上传文件");
        Logger.print("<S>", "图片上传中");
        ocrBusiness.uploadImage(imageFileUrl, new ResponseCallback() {
            @Override
            public void onResult(ResultServices baseResult) {
                hideProgressDialog();
                if (baseResult.isSuccess()) {
                    String retData = baseResult.retData;
                    try {
                        JSONObject jsonObject = new JSONObject(retData);
                        if ("front".equals(imageType)) {
                            registerInfo.setIdCardFront(jsonObject.getString("fileName"));
                        } else if ("back".equals(imageType)) {
                            registerInfo.setIdCardBack(jsonObject.getString("fileName"));
                        }
                        recognizeIdCard(imageType, jsonObject.getString("fileName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.print(baseResult.retMsg);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                hideProgressDialog();
                Logger.print(getString(R.string.socket_error));
            }
        });
    }

    /**
     * OCR身份证 正反面图片
     *
     * @param side
     * @param pic
     */
    private void recognizeIdCard(final String side, String pic) {
        // Runs ID OCR for one side. On success the returned id becomes frontFileId or backFileId
        // and that side's preview is shown. A JSON error shows the OCR toast and leaves both ids
        // unchanged; afterwards updateOcrSubmitState re-evaluates the submit button.
        ApiRequest apiRequest = ApiRequest.createWithLoading(context, "v1.0/business/orc/idcard", HttpRequest.RequestMethod.POST, true);
        apiRequest.requestParams.putString("side", side);
        apiRequest.requestParams.putString("pic", pic);
        apiRequest.setCallback(new ResponseCallback() {
            @Override
            public void onResult(ResultServices baseResult) {
                if (baseResult.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(baseResult.retData);
                        idCardId = jsonObject.getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(context, R.string.ocr_id_card_eror);
                        return;
                    }
                    if (side.equals("front")) {
                        card1UploadButton.setVisibility(View.GONE);
                        card1Layout.setVisibility(View.VISIBLE);
                        card1Image.setImageDrawable(null);
                        // Memory and disk caching are skipped because each reshoot overwrites the
                        // same path; a cached copy would show the previous photo.
                        Glide.with(context)
                                .load(frontImagePath)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(card1Image);
                        frontFileId = idCardId;
                    } else if (side.equals("back")) {
                        card2UploadButton.setVisibility(View.GONE);
                        card2Layout.setVisibility(View.VISIBLE);
                        card2Image.setImageDrawable(null);
                        Glide.with(context)
                                .load(backImagePath)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(card2Image);
                        backFileId = idCardId;
                    }
                    updateOcrSubmitState();
                } else {
                    ToastUtil.show(context, R.string.ocr_id_card_eror);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                ToastUtil.showMessage(context, context.getString(R.string.socket_fail));
            }
        });
        apiRequest.execute();
    }

    /**
     * Shows the bank from openBankInfo and records its name and code in registerInfo, posted to
     * the UI thread because it touches views. Personal accounts show it in resultText in grey, the
     * colour resultWatcher treats as a valid lookup, and the colour is set before the text.
     * Business accounts show it in bankNameView.
     */
    private void showOpenBankResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!"1".equals(accountType)) {
                    resultText.setTextColor(getResources().getColor(R.color.font_gray_three2));
                    resultText.setText(openBankInfo.bankname);
                } else {
                    bankNameView.setText(openBankInfo.bankname);
                }
                registerInfo.setBankName(openBankInfo.bankname);
                registerInfo.setBankNo(openBankInfo.bankCode);
            }
        });
    }

    /**
     * On ACTION_DOWN, a touch reaching the activity itself hides the soft keyboard before normal
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);

    }

    /**
     * Request code 100 is handled as the camera permission. A denied or empty result opens the
     * dialog, and either of its buttons ends this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showDialogPay(this);
            }
        }
    }

    private void showDialogPay(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("拍照需要相机访问权限");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getAppDetailSettingIntent(context);
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // Not cancelable, so the dialog can't be dismissed with back or an outside tap; the user
        // must pick a button.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开应用详情设置页面
     */
    private void getAppDetailSettingIntent(Context context) {
        // Opens the system app-details settings page for this package, where the permission can be
        // granted.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
        context.startActivity(intent);
    }

    /**
     * Returns true whatever the card and bank numbers are; submitAccountInfo proceeds on this
     * result.
     */
    private boolean checkBankInfo(String cardNo, String bankNo) {
        return true;
    }
}
