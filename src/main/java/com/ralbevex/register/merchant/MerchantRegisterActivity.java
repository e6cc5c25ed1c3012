/*
 * Runs a three-step merchant registration form: identity (two ID card photos recognized by the
 * server, then a face liveness check), then merchant name, region and address, then the settlement
 * bank account. Face results, text watchers and boolean flags enable each step's next button. A
 * click then runs validateCurrentStep, which checks the visible step and copies its fields into
 * registerInfo, and showNext, which sends that step's server request with a callback object. The
 * checked button of stepGroup records the current step, and accountType ("0" personal, "1"
 * corporate) switches the bank step between card-number lookup and manual bank choice; camera,
 * upload and HTTP results return through onActivityResult and callback objects that use the
 * activity's public methods and fields.
 */
package com.ralbevex.register.merchant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.util.FileUtil;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.ResultServices;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ConnectionChecker;
import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.platform.statistic.StatisticReporter;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.fenvetix.shoudanmax.component.DialogHelper;
import com.fenvetix.shoudanmax.component.IdCardTextWatcher;
import com.fenvetix.shoudanmax.datadefine.DorledexRegisterInfo;
import com.fenvetix.shoudanmax.ui.auth.CreditBankListActivity;
import com.fenvetix.shoudanmax.ui.keyboard.BankBusid;
import com.fenvetix.shoudanmax.ui.keyboard.BasePwdAndNumberKeyboardActivity;
import com.ralbevex.register.bean.OpenBankInfo;
import com.ralbevex.register.bean.Region;

import app.merchant.callbacks.*;
import bankcard.BankCardService;
import bankcard.CardNumberWatcher;
import keyboard.KeyboardLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the keyboard base activity, whose fields (hostActivity, rootView, keyboardContainer,
 * okButton, keyboardView, inputTypes) initUI fills so the account number field uses the custom
 * number keypad; the base onClick and onFocusChange run first in the overrides below.
 */
public class MerchantRegisterActivity extends BasePwdAndNumberKeyboardActivity implements View.OnClickListener {

    /**
     * "0" for a personal account, "1" for a corporate one; set by switchToPersonalAccount and
     * switchToCorporate and written into registerInfo by validateBankInfo.
     */
    public String accountType;
    public TextView bankNameText;
    public TextView accountTypeText;
    public Button nextBankButton;
    /**
     * Bank found for the card number or chosen from the bank list; applyOpenBankInfo copies it
     * into registerInfo. Each account type switch sets it back to null, and an acccountType of "C"
     * makes validateBankInfo reject it.
     */
    public OpenBankInfo openBankInfo;
    public InputMethodManager inputMethodManager;
    public TextView regionText;
    public TextView nextBaseInfoButton;
    public RelativeLayout frontPreviewLayout;
    public RelativeLayout backPreviewLayout;
    public TextView frontUploadLayout;
    public TextView backUploadLayout;
    public ImageView frontImageView;
    public ImageView backImageView;
    public ImageView card1RestartView;
    public ImageView card2RestartView;
    public CheckBox agreementCheckBox;
    /**
     * Turned off by switchToCorporate and on again by switchToPersonalAccount; it is not added to
     * the field as a text watcher and gets the field's focus events through onFocusChange.
     */
    public CardNumberWatcher cardWatcher;
    /**
     * Plain container that takes focus when the keypad hide button is pressed, which makes the
     * account number field lose focus and regroup its digits in onFocusChange.
     */
    public View focusView;
    public TextView faceStatusView;
    public LinearLayout faceAuthLayout;
    public EditText validDateEdit;
    public EditText accountNumberInput;
    public EditText accountNameInput;
    public EditText idNoEdit;
    public EditText holderNameInput;
    public EditText merchantNameEdit;
    public EditText merchantAddressEdit;
    public EditText emailInput;
    public RadioGroup stepGroup;
    public RadioButton firstStepTab;
    public RadioButton secondStepTab;
    public RadioButton thirdStepTab;
    public TextView secondStepLine;
    public View ocrLayout;
    public View firstStepLayout;
    public View secondStepLayout;
    public View thirdStepLayout;
    public ImageView regionTipView;
    public ImageView forwardFaceView;
    public TextView nextMerchantButton;
    public View bankSelectLayout;
    public View bankBranchLayout;
    public TextView bankInfoText;
    public TextView emailTipText;
    /**
     * Set only from the OCR front-side result; while it is empty validateBaseInfo fails without
     * any message, so the first step cannot pass without a recognized ID card.
     */
    public String age;
    public TextView ocrSubmitButton;
    public TextView faceCourseView;
    public TextView agreementView;
    /**
     * Holds only the expiry date, while validDateEdit shows issue and expiry dates joined by a
     * dash; requestPersonalInfoCheck sends this value.
     */
    public String validDate;
    /**
     * Collects the form's values as validation, the area picker, the bank lookup and the face
     * checks set them; submitMerchantInfo and registerMerchant send it whole through putInto.
     */
    public DorledexRegisterInfo registerInfo = new DorledexRegisterInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, which looks up every view; the empty hooks after
        // it then run on fully bound views.
        setContentView(R.layout.activity_dorledex_register);
        setNavigationBarWhiteTheme();
        initUI();
        onBindViews();
        onLoadData();
        onFinishSetup();

    }

    /**
     * Shared by the four ID card camera cases below; each case replaces it before use.
     */
    Intent intent;
    @Override
    public void onClick(View view) {
        // The base class handles its own keypad clicks first; the switch then covers this screen's
        // views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bank_type:
            case R.id.img_account_type:
                showAccountTypeDialog();
                break;
            case R.id.ocr_bank_card: {

                Intent cameraIntent = new Intent(MerchantRegisterActivity.this,
                        CameraActivity.class);

                // The same FileUtil.getSaveFile path is read back in onActivityResult under
                // request code 111, so the camera output and the upload refer to one file.
                cameraIntent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                cameraIntent.putExtra("contentType", "bankCard");
                startActivityForResult(
                        cameraIntent,
                        111);

                break;
            }
            // frontImagePath is created once per activity instance, so a retake overwrites the same
            // file.
            case R.id.card_1_iv:
                intent = new Intent(MerchantRegisterActivity.this,
                        CameraActivity.class);

                intent.putExtra("outputFilePath", frontImagePath);

                intent.putExtra("contentType", "IDCardFront");
                // Front and back shots share request code 100; onActivityResult tells them apart
                // by the contentType extra of the returned data and uploads from frontImagePath or
                // backImagePath.
                startActivityForResult(
                        intent,
                        100);
                break;
            case R.id.card_2_iv:
                intent = new Intent(MerchantRegisterActivity.this,
                        CameraActivity.class);

                intent.putExtra("outputFilePath", backImagePath);
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(
                        intent,
                        100);
                break;
            case R.id.card_1_upload:
                intent = new Intent(MerchantRegisterActivity.this,
                        CameraActivity.class);

                intent.putExtra("outputFilePath", frontImagePath);
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(
                        intent,
                        100);
                break;

            case R.id.card_2_upload:
                intent = new Intent(MerchantRegisterActivity.this,
                        CameraActivity.class);

                intent.putExtra("outputFilePath", backImagePath);
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(
                        intent,
                        100);
                break;
            case R.id.btn_next_bank:
                // Offline clicks return without any message; the same check guards the other two
                // next buttons.
                if (!ConnectionChecker.isConnected()) return;
                if (validateCurrentStep()) {
                    showNext();
                }

                break;
            case R.id.btn_ocrcard_submit:
                // Recognition starts only when both uploaded image ids are non-empty; a missing
                // front side is reported before a missing back side.
                if (TextUtils.isEmpty(frontIdCardId)) {
                    ToastUtil.showRes(context, R.string.updata_idcard_frontpic);
                } else if (TextUtils.isEmpty(backIdCardId)) {
                    ToastUtil.showRes(context, R.string.updata_idcard_backpic);
                } else if (!TextUtils.isEmpty(backIdCardId) && !TextUtils.isEmpty(frontIdCardId)) {
                    getOcrResult(frontIdCardId, backIdCardId);
                    // Busy label while recognition runs; getOcrResult puts "识别信息" back when
                    // retries run out, on a server error, on a connection event and on success.
                    ocrSubmitButton.setText("识别中");
                }

                break;
            case R.id.btn_next_baseinfo:
                if (!ConnectionChecker.isConnected()) return;
                if (validateCurrentStep()) {
                    showNext();
                }

                break;

            case R.id.btn_pre_merchant:
            // Both previous buttons share one handler, which reads the checked step to decide
            // where to go back to.
            case R.id.btn_pre_bank:
                goToPreviousStep();
                break;
            case R.id.btn_next_merchant:
                if (!ConnectionChecker.isConnected()) return;
                if (validateCurrentStep()) {
                    showNext();
                }
                break;
            case R.id.ll_location:
                // The picker opens only after the confirm button of the location failure dialog
                // has set needSelectRegion. A later successful location clears it again.
                if (needSelectRegion) {

                    showAreaPicker();
                }
                break;
            case R.id.img_area_more:
                requestLocation();
                break;
            case R.id.support_bank_list:
                startActivity(new Intent(this, CreditBankListActivity.class));
                break;
            case R.id.bank:
                // For personal accounts the bank comes from the card lookup, so tapping the bank
                // name does nothing; corporate accounts open the bank list.
                if ("0".equals(accountType)) {
                    return;
                }
                startActivity(new Intent(this, CreditBankListActivity.class));
                break;
            case R.id.iv_bank_type_arrow:
                startActivity(new Intent(this, CreditBankListActivity.class));
                break;
            case R.id.id_keypad_hide:
                // Moving focus away regroups the account number in onFocusChange. For
                // non-corporate accounts a digit count outside 14 to 19 shows a warning in the
                // yelo color, e.g. 13 digits warn and 16 pass; resultWatcher then sees a color
                // other than font_gray_three2 and clears payeeFilled.
                focusView.requestFocus();
                if (!"1".equals(accountType)) {
                    String accountNoString = accountNumberInput.getText().toString().replace(" ", "");
                    int len = accountNoString.length();
                    if ((len < 14) || (len > 19)) {
                        bankInfoText.setTextColor(getResources().getColor(R.color.yelo));
                        bankInfoText.setText("请输入正确的银行卡号");
                    }
                }
                break;
            case R.id.face_authentication:
                checkFaceCameraPermission();
                break;
            case R.id.restart_distinguish:
                // Drops the face result and failure count, reopens the ID card photo layer over
                // the first step, and through retry clears both uploaded image ids, so identity
                // must be recognized and verified again from new photos. ocrRetryCount is reset so
                // getOcrResult gets its full three retries again.
                faceVerified = false;
                faceFailCount = 0;
                faceStatusView.setText("去认证");
                faceStatusView.setTextColor(getResources().getColor(R.color.orange_FF8308));
                forwardFaceView.setVisibility(View.VISIBLE);
                faceAuthLayout.setClickable(true);
                faceAuthLayout.setEnabled(true);
                refreshSubmitState();
                holderNameInput.setEnabled(true);
                holderNameInput.setTextColor(getResources().getColor(R.color.has_input_edittext_color));
                ocrLayout.setVisibility(View.VISIBLE);
                firstStepLayout.setVisibility(View.GONE);
                ocrRetryCount = 0;
                retry();

                break;
            case R.id.face_course:

                showFaceCoursePopup(faceCourseView);
                break;
            case R.id.shop_name_regular:

                showShopNamePopup(findViewById(R.id.shop_name_regular));
                break;
            case R.id.tv_btn_to_write_f:
                // Reveals the F code field and hides the link that revealed it; showNext reads
                // edit_f_code whether it is shown or not.
                findViewById(R.id.edit_f_code).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_btn_to_write_f).setVisibility(View.GONE);
                break;
        }
    }

    //店铺名称规范提示弹框
    private void showShopNamePopup(View anchor) {
        // Popup width is two thirds of the screen, e.g. 720 px on a 1080 px wide screen, shown
        // below the anchor and shifted 18 dp to the left; it is stored in the shared popupWindow
        // field, replacing any earlier popup.
        View popupWindowView = getLayoutInflater().inflate(R.layout.popupwindow_shop_name, null);
        popupWindow = new PopupWindow(this);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(getResources().getDisplayMetrics().widthPixels * 2 / 3);
        popupWindow.setFocusable(true);
        //设置触控外围可关闭PopupWindow
        popupWindow.setOutsideTouchable(true);
        //设置内容显示
        popupWindow.setContentView(popupWindowView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style2);

        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        int xOffSet = -config.BusinessFactory.dpToPx(this, 18);
        popupWindow.showAsDropDown(anchor, xOffSet, 0);
    }

    //人脸认证指导框
    private void showFaceCoursePopup(View anchor) {
        // Shows a page in a WebView with JavaScript on, scaled to the view width, inside a popup
        // of three quarters of the screen in each direction, e.g. 810 by 1440 px on a 1080 by 1920
        // screen.
        View popupWindowView = getLayoutInflater().inflate(R.layout.popupwindow_face_course, null);
        WebView webView = (WebView) popupWindowView.findViewById(R.id.web_view);
        ImageView imageViewClose = (ImageView) popupWindowView.findViewById(R.id.iv);
        imageViewClose.setOnClickListener(new DismissClickListener(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webSettings.setSupportZoom(true);        //支持缩放
        webSettings.setUseWideViewPort(true);   //调整到适合webView大小
        webView.setWebViewClient(new InPlaceWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://download.merchant.example/html/face_course.html");
        popupWindow = new PopupWindow(this);
        popupWindow.setHeight(getResources().getDisplayMetrics().heightPixels * 3 / 4);
        popupWindow.setWidth(getResources().getDisplayMetrics().widthPixels * 3 / 4);
        popupWindow.setFocusable(true);
        //设置触控外围可关闭PopupWindow
        popupWindow.setOutsideTouchable(true);
        //设置内容显示
        popupWindow.setContentView(popupWindowView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style2);

        popupWindow.setOnDismissListener(new RegisterDismissListener(this));

        // Dims the activity to half alpha while the popup sits centered on screen; the anchor only
        // supplies the window token that showAtLocation needs.
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
    /**
     * Holds whichever popup was opened last; each popup method overwrites it.
     */
    public PopupWindow popupWindow;
    /**
     * Keeps the OCR submit button enabled only while both sides have an uploaded image id; retry
     * calls it after clearing both.
     */
    public void onIdCardRecognized() {
        if (TextUtils.isEmpty(backIdCardId) || TextUtils.isEmpty(frontIdCardId)) {
            ocrSubmitButton.setEnabled(false);

        } else {
            ocrSubmitButton.setEnabled(true);
        }
    }

    /**
     * Becomes true only when the location failure dialog is confirmed; until then the location row
     * does not open the area picker.
     */
    public boolean needSelectRegion = false;
    /**
     * Starts true so an empty email does not block the first step; refreshSubmitState requires it
     * together with the face result.
     */
    public boolean emailValid = true;
    private boolean faceVerified = false;
    /**
     * Counts face mismatches only, that is onIdCardVerified with idCardResult "00" and a
     * photoResult other than "00"; other failures leave it unchanged. Reaching maxFaceFailCount
     * lets the first step pass with face status "01".
     */
    public int faceFailCount = 0;
    public int maxFaceFailCount = 5;
    /**
     * Notice text handleFaceResult shows once the failure count reaches the limit.
     */
    public String faceFailMessage = "您的活检认证暂未通过，您可以先开通商户，再申请认证。";
    private void requestLocation() {
        fetchLocation();
    }

    private void requestPersonalInfoCheck(HttpListener httpResponseHandler) {
        // Sends the name and ID number that validateBaseInfo has just stored in registerInfo, so
        // it must follow a passing validateBaseInfo; the expiry date and age come straight from
        // the OCR fields.
        ApiRequest request = ApiRequest.createWithLoading(this, "v1.0/merchantRegister/personalInfoCheck", HttpRequest.RequestMethod.POST, true);
        com.belrivio.net.http.RequestParams params = request.requestParams;
        params.putString("userName", registerInfo.getRealName());
        params.putString("idCardNo", registerInfo.getIdCardNo());
        params.putString("validDate", validDate);
        params.putString("age", age);
        request.setCallback(httpResponseHandler);
        request.execute();
    }

    private void submitMerchantInfo(HttpListener callback) {
        // Sends every field of registerInfo, including those from the first step, as the merchant
        // step's check.
        ApiRequest request = ApiRequest.createWithLoading(this, "v1.0/merchantRegister/merchantInfoCheck", HttpRequest.RequestMethod.POST, true);
        registerInfo.putInto(request.requestParams);
        request.setCallback(callback);
        request.execute();
    }

    private void fetchLocation() {
        ApiRequest request = ApiRequest.createWithLoading(context, "v1.0/merchantRegister/location", HttpRequest.RequestMethod.GET, true);
        request.setCallback(new RegionCallback(this));
        request.execute();
    }

    private boolean validateBaseInfo() {

        //人名
        String realName2 = holderNameInput.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast; fields that passed
        // before it are already written to registerInfo, so a failed run can still leave the name
        // or email updated.
        if (realName2.length() == 0) {
            ToastUtil.showRes(context, R.string.real_name_input_error);
            return false;
        }
        registerInfo.setRealName(realName2);
        String email = emailInput.getText().toString().trim();
        // Email is optional: an empty value passes and is stored as empty, and only a non-empty
        // value has to satisfy MaskUtil.isEmail.
        if (!TextUtils.isEmpty(email) && !MaskUtil.isEmail(email)) {
            ToastUtil.showRes(context, R.string.email_input_error);
            return false;
        }
        registerInfo.setEmail(email);

        //身份证
        String id = idNoEdit.getText().toString().trim();
        if (!((id.length() != 0) && MaskUtil.isIdCardNo(id))) {
            ToastUtil.showRes(context, R.string.id_no_input_error);
            return false;
        }
        registerInfo.setIdCardNo(id);
        String date = validDateEdit.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            ToastUtil.showRes(context, R.string.id_no_input_date);
            return false;
        }
        // age comes only from OCR, so this fails silently when the card was never recognized.
        if (TextUtils.isEmpty(age)) {
            return false;
        }
        // The face check is read from the status label: "去认证" is the text set while no
        // verification has passed, while "已认证" after success and "认证失败" after the failure limit
        // both pass here.
        if (faceStatusView.getText().equals("去认证")) {
            ToastUtil.show(context, "请先进行人脸识别验证");
            return false;
        }
        return true;
    }

    private boolean validateMerchantInfo() {
        String merchantName = merchantNameEdit.getText().toString().trim();
        if (merchantName.length() == 0) {
            ToastUtil.showRes(context, R.string.mrch_name_input_error);
            return false;
        }

        if (!(MaskUtil.isMerchantName(merchantName))) {
            ToastUtil.showRes(context, R.string.merchant_name_has_error);
            return false;
        }

        // Converting the GBK bytes to an ISO8859_1 string yields one char per byte, so its length
        // is the GBK byte length, with a Chinese character counting 2 and an ASCII letter 1. If
        // encoding throws, the string stays empty and the 64-byte limit below does not apply.
        String merchantNameAlign = "";
        try {
            merchantNameAlign = new String(merchantName.getBytes("GBK"), "ISO8859_1");
        } catch (Exception e) {
            // 编码失败时不校验长度
        }
        // Keeps ASCII letters, digits, dots, commas and parentheses, and the next line keeps CJK
        // characters U+4E00 to U+9FA5; their sum must reach 7. "小店ABC12" gives 2 + 5 = 7 and
        // passes, "小店AB" gives 4 and fails; spaces and other symbols never count.
        String merchantNameCharAndNum = merchantName.replaceAll("[^a-zA-Z0-9\\.\\,\\()]", "");
        String merchantNameCh = merchantName.replaceAll("[^\u4e00-\u9fa5]", "");
        if ((merchantNameCh.length() + merchantNameCharAndNum.length()) < 7) {
            ToastUtil.show(context, "店铺名称不能少于7个字，支持汉字、字母");
            return false;
        }
        // Example: 32 Chinese characters are 64 bytes and pass; 33 are 66 bytes and fail.
        if (merchantNameAlign.length() > 64) {
            ToastUtil.showRes(context, R.string.mrch_name_input_length_error);
            return false;
        }
        registerInfo.setBusinessName(merchantName);

        if (TextUtils.isEmpty(regionText.getText())) {
            ToastUtil.showRes(context, R.string.dist_not_selected);
            return false;
        }

        String merchantAddress = merchantAddressEdit.getText().toString().trim();
        if ("".equals(merchantAddress)) {
            ToastUtil.showRes(context, R.string.mrch_address_input_error);
            return false;
        }

        registerInfo.setBusinessAddress(merchantAddress);

        return true;
    }

    private boolean validateBankInfo() {
        // Stores accountType before any check, so it is updated even when validation fails.
        registerInfo.setAccountType(accountType);
        String bankInfo = accountTypeText.getText().toString().trim();
        if (bankInfo == null || "".equals(bankInfo)) {
            ToastUtil.showRes(context, R.string.pleanse_selected_pri_public_type);
            return false;
        }

        // Only the two labels set by the account type switchers pass; any other text is rejected
        // with the same message as an empty label.
        if (!((bankInfo.equals("个人账户")) | (bankInfo.equals("对公账户")))) {
            ToastUtil.showRes(context, R.string.pleanse_selected_pri_public_type);
            return false;
        }
        String name = accountNameInput.getText().toString().trim();
        if (name.length() == 0) {
            ToastUtil.showRes(context, R.string.bankaccount_name_input_error);
            return false;
        }
        // A personal account must carry the name from step one, compared with the value
        // validateBaseInfo stored.
        if ("0".equals(accountType) && !name.equals(registerInfo.getRealName())) {
            ToastUtil.showRes(context, R.string.realname_bankaccount_name_not_match);
            return false;
        }
        registerInfo.setAccountName(name);
        // Spaces added by the onFocusChange grouping are removed before the 1 to 32 length check,
        // e.g. "6222 0212 3456 7890" is stored as 16 digits.
        String accountNo = accountNumberInput.getText().toString().trim().replace(" ", "");

        if (accountNo.length() == 0 || accountNo.length() > 32) {
            ToastUtil.showRes(context, R.string.bankaccount_no_input_error);
            return false;
        }
        registerInfo.setAccountNo(accountNo);

        // bankNo is set only by applyOpenBankInfo, so a bank must have been found by the lookup or
        // chosen from the list.
        if (registerInfo.getBankNo() == null || registerInfo.getBankNo().length() == 0) {
            ToastUtil.showRes(context, R.string.open_account_bank_not_selected);
            return false;
        }

        if (openBankInfo != null && TextUtils.equals(openBankInfo.acccountType, "C")) {
            ToastUtil.showRes(this, R.string.bank_credit_card_error);
            return false;
        }

        return true;
    }

    protected boolean validateCurrentStep() {

        // Dispatches on the checked step radio; an id matching none of the three passes.
        int id = stepGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_base_info) {
            if (!validateBaseInfo()) {
                return false;
            }
        } else if (id == R.id.rb_merchant_info) {
            if (!validateMerchantInfo()) {
                return false;
            }
        } else if (id == R.id.rb_bank_account_info) {
            if (!validateBankInfo()) {
                return false;
            }
        }

        return true;
    }

    private void showNext() {
        // Mirrors validateCurrentStep's dispatch and runs only after it passes, so each request
        // sends registerInfo values just refreshed from the form.
        int id = stepGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_base_info) {
            requestPersonalInfoCheck(new PublicAccountStepCallback(this));
        } else if (id == R.id.rb_merchant_info) {
            submitMerchantInfo(new PrivateAccountStepCallback(this));
        } else if (id == R.id.rb_bank_account_info) {
            // When no F code or a valid one is entered (or 3 invalid ones have been), corporate
            // accounts need a manually chosen bank. Personal accounts re-query the card with
            // showProgress true, which submits only if the bank name matches.
            String AmountCollectionKey = ((EditText) findViewById(R.id.edit_f_code)).getText().toString().trim();
            if (AmountCollectionKey == null || "".equals(AmountCollectionKey) || fCodeRetryCount >= 3 || MaskUtil.isFCode(AmountCollectionKey)) {
                if (accountType == "1") {
                    if (TextUtils.isEmpty(bankNameText.getText().toString().trim()) || (openBankInfo == null)) {
                        toast("请选择开户银行");
                    } else {
                        onOpenBankVerified();
                    }
                } else {
                    queryBankInfo(true, registerInfo.getAccountNo());
                }
            } else {
                // Reached only with a non-empty, invalid F code and fewer than 3 earlier misses;
                // each such click counts one. After the third invalid entry the count is 3, and
                // the next click takes the first branch with the code no longer checked. The
                // button is enabled again for another try.
                if (!MaskUtil.isFCode(AmountCollectionKey)) {
                    fCodeRetryCount++;
                    ToastUtil.showRes(context, R.string.f_code_is_error);
                    nextBankButton.setEnabled(true);
                    return;
                }
            }

        }

    }

    /**
     * The radios of the step being left get their selector styles back so they look unvisited
     * again. secondStepLine is hidden only when returning to the first step.
     */
    private void goToPreviousStep() {
        int id = stepGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_merchant_info) {
            secondStepLine.setVisibility(View.GONE);
            secondStepTab.setBackgroundResource(R.drawable.bg_radio_selector2);
            secondStepTab.setTextColor(getResources().getColorStateList(R.color.text_blue_white_rg_selector));
            firstStepTab.setTextColor(getResources().getColorStateList(R.color.text_blue_white_rg_selector));
            firstStepTab.setBackgroundResource(R.drawable.bg_radio_selector2);
            firstStepTab.setChecked(true);
            secondStepLayout.setVisibility(View.GONE);
            secondStepLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
            firstStepLayout.setVisibility(View.VISIBLE);
            firstStepLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
            StatisticReporter.onEvent(StatisticConfig.MERCHANT_OPEN_STEP_1, context);
        } else if (id == R.id.rb_bank_account_info) {
            thirdStepTab.setBackgroundResource(R.drawable.bg_radio_selector2);
            secondStepTab.setBackgroundResource(R.drawable.bg_radio_selector2);
            secondStepTab.setTextColor(getResources().getColorStateList(R.color.text_blue_white_rg_selector));
            secondStepTab.setChecked(true);
            thirdStepLayout.setVisibility(View.GONE);
            thirdStepLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
            secondStepLayout.setVisibility(View.VISIBLE);
            secondStepLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
            StatisticReporter.onEvent(StatisticConfig.MERCHANT_OPEN_STEP_2, context);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initUI() {
        // Each ID card side gets a random file name once per activity instance; backImagePath is
        // set at the end of this method.
        frontImagePath = FileUtil.getSaveFileRandom(getApplication()).getAbsolutePath();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        navigationBar.setTitle("商户开通");
        bankBranchLayout = findViewById(R.id.v_tag);
        ocrLayout = findViewById(R.id.layout_identity_card_ocr);
        findViewById(R.id.face_authentication).setOnClickListener(this);
        ocrSubmitButton = ((TextView) findViewById(R.id.btn_ocrcard_submit));
        ocrSubmitButton.setOnClickListener(this);
        ocrSubmitButton.setEnabled(false);
        findViewById(R.id.restart_distinguish).setOnClickListener(this);
        faceStatusView = (TextView) findViewById(R.id.face_authentication_status);
        faceAuthLayout = (LinearLayout) findViewById(R.id.face_authentication);
        frontPreviewLayout = (RelativeLayout) findViewById(R.id.card_1_show);
        backPreviewLayout = (RelativeLayout) findViewById(R.id.card_2_show);
        frontUploadLayout = (TextView) findViewById(R.id.card_1_upload);
        backUploadLayout = (TextView) findViewById(R.id.card_2_upload);
        faceCourseView = (TextView) findViewById(R.id.face_course);
        faceCourseView.setOnClickListener(this);
        frontImageView = (ImageView) findViewById(R.id.card_1_iv);
        backImageView = (ImageView) findViewById(R.id.card_2_iv);
        card1RestartView = (ImageView) findViewById(R.id.card_1_restart);
        card2RestartView = (ImageView) findViewById(R.id.card_2_restart);
        frontUploadLayout.setOnClickListener(this);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        backUploadLayout.setOnClickListener(this);
        findViewById(R.id.ocr_bank_card).setOnClickListener(this);
        findViewById(R.id.shop_name_regular).setOnClickListener(this);
        bankSelectLayout = findViewById(R.id.dorledex_openbank);
        // 地区控件
        regionText = (TextView) findViewById(R.id.tv_area_value);
        bankInfoText = (TextView) findViewById(R.id.tv_result);
        emailTipText = (TextView) findViewById(R.id.tv_result_erroremail);
        // resultWatcher tracks the bank name shown for personal accounts and sets payeeFilled from
        // it.
        bankInfoText.addTextChangedListener(resultWatcher);
        // 焦点容器
        focusView = findViewById(R.id.RelativeLayout1);

        idNoEdit = ((EditText) findViewById(R.id.id));
        holderNameInput = ((EditText) findViewById(R.id.name));
        validDateEdit = ((EditText) findViewById(R.id.id_time));
        forwardFaceView = (ImageView) findViewById(R.id.forward_face);
        emailInput = (EditText) findViewById((R.id.email));

        idNoEdit.addTextChangedListener(new IdCardTextWatcher());
        // Strips spaces from the holder name as it changes; the setText call re-enters this
        // watcher once with the cleaned text, which then contains no space. ocrRealName follows
        // the field on each change.
        holderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().contains(" ")) {
                    holderNameInput.setText(editable.toString().replace(" ", ""));
                }
                ocrRealName = editable.toString();
            }
        });
        // 开通商户基本信息录入界面下一步按钮
        nextBaseInfoButton = (TextView) findViewById(R.id.btn_next_baseinfo);
        nextBaseInfoButton.setOnClickListener(this);
        // All three next buttons start disabled; refreshSubmitState, updateNextMerchantButton and
        // updateNextBankButton are what enable them.
        nextBaseInfoButton.setEnabled(false);

        emailInput.addTextChangedListener(new EmailTextWatcher(this));

        // 定位按钮
        regionTipView = (ImageView) findViewById(R.id.iv_location);
        findViewById(R.id.ll_location).setOnClickListener(this);
        // 商户简称
        merchantNameEdit = (EditText) findViewById(R.id.mer_name);
        // One watcher instance per field, since each holds the EditText it rewrites.
        InputSanitizeWatcher merchantNameWatcher = new InputSanitizeWatcher();
        merchantNameWatcher.editText = merchantNameEdit;
        merchantNameEdit.addTextChangedListener(merchantNameWatcher);
        // 商户地址
        merchantAddressEdit = (EditText) findViewById(R.id.mer_addr);
        InputSanitizeWatcher addressWatcher = new InputSanitizeWatcher();
        addressWatcher.editText = merchantAddressEdit;
        merchantAddressEdit.addTextChangedListener(addressWatcher);
        // 开户银行
        bankNameText = (TextView) findViewById(R.id.bank);
        bankNameText.addTextChangedListener(bankNameWatcher);
        bankNameText.setOnClickListener(this);
        // 账户类型

        accountTypeText = (TextView) findViewById(R.id.bank_type);
        accountTypeText.setOnClickListener(this);
        accountTypeText.addTextChangedListener(accountTypeWatcher);
        findViewById(R.id.support_bank_list).setOnClickListener(this);
        findViewById(R.id.img_account_type).setOnClickListener(this);
        // 银行卡号
        accountNumberInput = (EditText) findViewById(R.id.bank_account);
        accountNumberInput.addTextChangedListener(accountNoWatcher);

        // Given the account business type and one listener, BankSelectCallback.
        cardWatcher = new CardNumberWatcher();
        cardWatcher.busType = BankBusid.MPOS_ACCT;
        cardWatcher.listeners.add(new BankSelectCallback(this));
        // The focus listener is cleared here and set to the activity further down, after the
        // keypad fields exist.
        accountNumberInput.setOnFocusChangeListener(null);
        accountNameInput = (EditText) findViewById(R.id.account_name);
        accountNameInput.addTextChangedListener(accountNameWatcher);
        // onFocusChange matches this tag to forward only this field's focus events to cardWatcher.
        accountNumberInput.setTag("INPUT_CREDIT_NUMBER");

        // Set before switchToPersonalAccount, which sets it again at the end of this method.
        accountType = "0";
        findViewById(R.id.img_area_more).setOnClickListener(this);
        // radio
        stepGroup = (RadioGroup) findViewById(R.id.rg_step);
        firstStepTab = (RadioButton) findViewById(R.id.rb_base_info);
        secondStepTab = (RadioButton) findViewById(R.id.rb_merchant_info);
        thirdStepTab = (RadioButton) findViewById(R.id.rb_bank_account_info);
        // 上一步
        secondStepLine = (TextView) findViewById(R.id.btn_pre_bank);
        secondStepLine.setOnClickListener(this);
        findViewById(R.id.btn_pre_merchant).setOnClickListener(this);
        // 下一步
        nextMerchantButton = (TextView) findViewById(R.id.btn_next_merchant);
        nextMerchantButton.setOnClickListener(this);
        nextMerchantButton.setEnabled(false);
        nextBankButton = (Button) findViewById(R.id.btn_next_bank);
        nextBankButton.setOnClickListener(this);
        nextBankButton.setEnabled(false);

        firstStepLayout = findViewById(R.id.layout_base_info);
        secondStepLayout = findViewById(R.id.layout_merchant_info);
        thirdStepLayout = findViewById(R.id.layout_bank_account_info);

        TextView tv = (TextView) findViewById(R.id.tv_description_f_code);
        tv.getPaint().setUnderlineText(true);
        tv.setOnClickListener(new NoOpClickListener(this));

        findViewById(R.id.tv_btn_to_write_f).setOnClickListener(this);

        findViewById(R.id.layout_edit_f_code).setOnClickListener(new ShowInputClickListener(this));

        agreementView = (TextView) findViewById(R.id.lkl_cooperation_agreement);
        agreementView.setText("");

        // Each agreement title becomes its own clickable span, each on its own line with no
        // newline after the last.
        final String[] agreementArray = {"《海豚超收业务合作协议》", "《自然日提前划款服务协议》"};

        for (int i = 0; i < agreementArray.length; i++) {
            SpannableString itemSpan = new SpannableString(agreementArray[i]);
            appendAgreement(i, i == agreementArray.length - 1, itemSpan);
        }
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement);
        // Wires the base class's custom keypad: its hide button routes to onClick, the keyboard
        // layout is built in the keypad container, and the account number field is registered in
        // inputTypes under its hash code with type 0.
        hostActivity = this;
        rootView = (android.view.ViewGroup) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        keyboardContainer = (android.view.ViewGroup) findViewById(R.id.id_keypad_root_layout);
        okButton = (Button) findViewById(R.id.id_keypad_hide);
        okButton.setOnClickListener(this);
        keyboardView = new KeyboardLayout(this, keyboardContainer, false);
        inputTypes.put(accountNumberInput.hashCode(), 0);
        accountNumberInput.setOnTouchListener(this);
        accountNumberInput.setOnFocusChangeListener(this);
        accountNumberInput.addTextChangedListener(new MaxLengthWatcher(30, 0));
        backImagePath = FileUtil.getSaveFileRandom(getApplication()).getAbsolutePath();

        // Runs last because it uses cardWatcher, bankInfoText, bankSelectLayout and bankBranchLayout, which
        // are all bound above.
        switchToPersonalAccount();

    }

    /**
     * Styles one agreement title in blue with a transparent background, makes it clickable through
     * ProtocolClickSpan and appends it to agreementView; LinkMovementMethod is what lets a
     * ClickableSpan in a TextView react to taps.
     */
    private void appendAgreement(final int index, boolean isLast, SpannableString itemSpan) {
        itemSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_blue)), 0, itemSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemSpan.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.transparence)), 0, itemSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ProtocolClickSpan(this, itemSpan);
        itemSpan.setSpan(clickableSpan, 0, itemSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.append(itemSpan);
        if (!isLast) {
            agreementView.append("\n");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // The tag set in initUI routes only the card number field's focus events to
        // cardWatcher.
        if (TextUtils.equals(String.valueOf(v.getTag()), "INPUT_CREDIT_NUMBER")) {

            cardWatcher.onFocusChange(v, hasFocus);
        }
        Logger.print("<v>", hasFocus + "");
        // This rewrites accountNumberInput whichever view v is. Gaining focus strips the grouping
        // spaces and puts the cursor at the end; losing focus regroups the digits. Each setText
        // fires accountNoWatcher.
        if (hasFocus) {
            String account = accountNumberInput.getText().toString().replace(" ", "");
            accountNumberInput.setText(account);
            accountNumberInput.setSelection(account.length());
            Logger.print("<v>", account);
        } else {
            // Example: "6222021234567890123" becomes "6222 0212 3456 7890 123"; the lookahead
            // stops a space after the last full group of four, so 16 digits end without a trailing
            // space.
            String account = accountNumberInput.getText().toString().replace(" ", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
            accountNumberInput.setText(account);
            Logger.print("<v>", account);
        }
    }

    /**
     * Recomputes the first step's next button from faceVerified, faceFailCount and emailValid and
     * records the face status for the register request; called after each face result and by the
     * restart button.
     */
    public void refreshSubmitState() {
        // Passing needs a verified face, or at least maxFaceFailCount (5) mismatches, plus a valid
        // email. A verified face takes precedence, so after 5 mismatches followed by a success the
        // status ends up "00", not "01".
        if ((faceVerified || faceFailCount >= maxFaceFailCount) && emailValid) {
            if (faceVerified) {
                registerInfo.setFaceStatus("00");
            } else if (faceFailCount >= maxFaceFailCount) {
                registerInfo.setFaceStatus("01");
            }
            nextBaseInfoButton.setEnabled(true);
        } else {
            nextBaseInfoButton.setEnabled(false);
        }
    }

    /**
     * Enabled only when merchant name, region label and address are all non-empty; called by both
     * InputSanitizeWatcher instances and by the area picker's confirm button.
     */
    private void updateNextMerchantButton() {
        String merNameString = merchantNameEdit.getText().toString().trim();
        String merAddrString = merchantAddressEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(merNameString)
                && !TextUtils.isEmpty(regionText.getText())
                && !TextUtils.isEmpty(merAddrString)) {
            nextMerchantButton.setEnabled(true);
        } else {
            nextMerchantButton.setEnabled(false);
        }
    }

    /**
     * Set by the text watchers below: bankNoFilled by accountTypeWatcher from the account type
     * label, accountNameFilled and accountNoFilled from their fields, and payeeFilled by
     * resultWatcher for personal accounts or by bankNameWatcher for corporate ones.
     */
    private boolean bankNoFilled = false;
    private boolean accountNameFilled = false;
    private boolean accountNoFilled = false;
    private boolean payeeFilled = false;

    /**
     * All four flags must be true for the bank step's next button.
     */
    private void updateNextBankButton() {
        if (bankNoFilled && accountNameFilled && accountNoFilled && payeeFilled) {
            nextBankButton.setEnabled(true);
        } else {
            nextBankButton.setEnabled(false);
        }
    }

    /**
     * The chosen item goes to AccountTypeDialogListener.
     */
    private void showAccountTypeDialog() {
        String[] accountTypeArray = {"个人账户", "对公账户"};
        DialogHelper.createListDialog(context, "请选择账户类型", accountTypeArray, new AccountTypeDialogListener(this)).show();

    }

    private void switchToCorporate() {
        // The label is set first so watchers fired by the setText calls below already see a
        // corporate account; clearing bankNameText then sets payeeFilled false through
        // bankNameWatcher, and clearing the account number sets accountNoFilled false.
        accountTypeText.setText("对公账户");
        cardWatcher.enabled = false;
        accountType = "1";
        bankNameText.setHint("请选择开户银行");
        findViewById(R.id.v_bank_empty).setVisibility(View.GONE);
        findViewById(R.id.support_bank_list).setVisibility(View.GONE);
        findViewById(R.id.iv_bank_type_arrow).setVisibility(View.VISIBLE);
        bankSelectLayout.setVisibility(View.VISIBLE);
        bankBranchLayout.setVisibility(View.VISIBLE);
        // For corporate accounts bankInfoText is hidden, and payeeFilled follows bankNameText
        // through bankNameWatcher instead.
        bankInfoText.setVisibility(View.GONE);
        bankNameText.setText("");
        bankInfoText.setText("");
        openBankInfo = null;
        accountNumberInput.setText("");

    }

    public void switchToPersonalAccount() {
        // The type label is set first so resultWatcher, fired by bankInfoText.setText below, already
        // sees a personal account.
        accountTypeText.setText("个人账户");
        accountType = "0";
        cardWatcher.enabled = true;
        bankNameText.setHint("开户银行");
        findViewById(R.id.v_bank_empty).setVisibility(View.VISIBLE);
        findViewById(R.id.support_bank_list).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_bank_type_arrow).setVisibility(View.GONE);
        bankSelectLayout.setVisibility(View.GONE);
        bankBranchLayout.setVisibility(View.GONE);
        bankInfoText.setVisibility(View.VISIBLE);
        bankNameText.setText("");
        bankInfoText.setText("");
        openBankInfo = null;
        accountNumberInput.setText("");
    }

    /** Step 2 shown: its statistics and the automatic location of the merchant's address. */
    public void initSecondStep() {
        //开通商户1/3
        StatisticReporter.onEvent(StatisticConfig.MERCHANT_OPEN_STEP_2, context);
        //自动定位商户地址
        requestLocation();
    }

    /**
     * With showProgress false the lookup is skipped for empty numbers and for lengths other than
     * 16 or 19, e.g. 17 digits; with showProgress true, as from showNext, any number is queried.
     * BankInfoCallback is given showProgress along with the result.
     */
    private void queryBankInfo(final boolean showProgress, final String accountNo) {

        if (!showProgress) {
            if (TextUtils.isEmpty(accountNo)) {
                return;
            }
            if (!((accountNo.length() == 16) || (accountNo.length() == 19))) {
                // 输入的不是16或19位数字，不查询
                return;
            }
        }

        BankCardService.getInstance().queryBankByCard(BankBusid.MPOS_ACCT, accountNo, new BankInfoCallback(this, showProgress));
    }

    /**
     * Submits registration only when checkBankAccount passes; the bank step's button is enabled
     * again whether or not it submits.
     */
    public void onOpenBankVerified() {
        if (checkBankAccount(registerInfo.getAccountNo(), registerInfo.getBankNo())) {
            registerMerchant();
        }
        nextBankButton.setEnabled(true);
    }

    /**
     * Final submission with every field of registerInfo; BiopsyResultCallback receives the reply.
     */
    private void registerMerchant() {
        ApiRequest request = ApiRequest.createWithLoading(this, "v1.0/merchantRegister/register", HttpRequest.RequestMethod.POST, true);
        registerInfo.putInto(request.requestParams);
        request.setCallback(new BiopsyResultCallback(this));
        request.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This pair of codes carries the chosen OpenBankInfo in the result, which
        // applyOpenBankInfo shows and stores in registerInfo.
        if (requestCode == 4660 && 2457 == resultCode) {
            OpenBankInfo openBankInfo1 = (OpenBankInfo) data.getSerializableExtra("openBankInfo");
            this.openBankInfo = openBankInfo1;
            applyOpenBankInfo();

        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // The old id is cleared before uploading, so the OCR submit cannot use a
                        // stale id for this side while the new upload is pending.
                        frontIdCardId = null;
                        uploadIdCardImage(Uri.fromFile(new File(frontImagePath)).toString(), "front");
                    } else if ("IDCardBack".equals(contentType)) {
                        backIdCardId = null;
                        uploadIdCardImage(Uri.fromFile(new File(backImagePath)).toString(), "back");
                    }
                }
            }
        } else if (requestCode == 110) {

            // Liveness result: a pass with photo bytes uploads them; a pass without bytes or a
            // failed check is reported as "03", which offers another attempt and does not add to
            // faceFailCount. Missing data or a missing bundle leaves the state unchanged.
            if (data != null) {
                Bundle bundleSpree = data.getBundleExtra("result");
                if (bundleSpree != null) {
                    boolean isLivePassed = bundleSpree.getBoolean("isLivePassed");
                    if (isLivePassed) {
                        final byte[] spree = bundleSpree.getByteArray("spree");
                        if (spree != null) {
                            // Integer division, so 150000 bytes logs as 146 Kb.
                            Logger.print("活检sdk采集通过，海豚大礼包大小为：" + spree.length / 1024 + "Kb");
                            uploadLivenessPhoto(spree);
                        } else {
                            onIdCardVerified("03", "", "认证失败，请按照规范动作操作。");
                            Logger.print("失败，海豚大礼包为空！");
                        }
                    } else {
                        onIdCardVerified("03", "", "认证失败，请按照规范动作操作。");
                        Logger.print("失败，未获得海豚大礼包！");
                    }

                }
            }
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            String filePath = "";
            // Reads back the same fixed save path that onClick passed to the camera.
            filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();

            if (!filePath.isEmpty()) {
                uploadBankCardImage(Uri.fromFile(new File(filePath)).toString());
            }
        }
    }

    /**
     * Reads the name and ID number from the fields at upload time, not from registerInfo, and
     * sends them with the liveness photo encoded as Base64 DEFAULT, which wraps its output into
     * lines; IdCardOcrCallback receives the reply.
     */
    private void uploadLivenessPhoto(byte[] spree) {
        Logger.e("上传海豚征信照片~~");
        ocrRealName = holderNameInput.getText().toString().trim();
        ocrIdCardNo = idNoEdit.getText().toString().trim();
        ApiRequest request = ApiRequest.createWithLoading(this, "business/verificationbiometrics/getBiologyKnow", HttpRequest.RequestMethod.POST, true);
        request.requestParams.putString("name", ocrRealName);
        request.requestParams.putString("idCardNo", ocrIdCardNo);
        request.requestParams.putString("projectId", "Register");
        request.requestParams.putString("photo", Base64.encodeToString(spree, Base64.DEFAULT));
        request.setCallback(new IdCardOcrCallback(this));
        request.execute();
    }

    /**
     * Random file paths chosen in initUI; a retake writes over the same file.
     */
    public String frontImagePath;
    public String backImagePath;

    /**
     * Uploaded image ids; the OCR submit needs both, and retry and each new shot clear them.
     */
    public String backIdCardId;
    private void uploadBankCardImage(String bankFilePath) {
        Logger.print("<S>", "图片上传中");
        BankCardService.getInstance().uploadFile(bankFilePath, new BankCardUploadCallback(this));
    }

    public String ocrCardNo;

    public String ocrRealName;
    public String ocrIdCardNo;

    /**
     * Status "00" marks the face check passed and locks the name and the face row; any other
     * status unlocks the face row for another attempt. Both paths end in refreshSubmitState, which
     * decides the first step's button; action "open" makes the confirm button start the camera
     * permission check again, while "close" only dismisses.
     */
    private void handleFaceResult(String status, String msg, final String action) {
        // Stored on every call, so registerInfo keeps the message of the latest result.
        registerInfo.setFaceVerifyMsg(msg);
        if ("00".equals(status)) {
            ToastUtil.show(context, "认证成功");
            faceStatusView.setText("已认证");
            faceStatusView.setTextColor(getResources().getColor(R.color.main_nav_blue));
            forwardFaceView.setVisibility(View.GONE);
            faceAuthLayout.setClickable(false);
            faceAuthLayout.setEnabled(false);
            faceVerified = true;
            //人脸识别验证成功后，锁定姓名显示框
            holderNameInput.setTextColor(getResources().getColor(R.color.hint_or_divider_color));
            holderNameInput.setEnabled(false);
            //保存人脸识别通过状态
            refreshSubmitState();
        } else {
            faceVerified = false;
            faceStatusView.setText("去认证");
            faceStatusView.setTextColor(getResources().getColor(R.color.orange_FF8308));
            forwardFaceView.setVisibility(View.VISIBLE);
            faceAuthLayout.setClickable(true);
            faceAuthLayout.setEnabled(true);
            // At the limit, only a notice is shown and re-verification is not offered.
            // refreshSubmitState below then enables the next step with status "01".
            if (faceFailCount >= maxFaceFailCount) {
                faceStatusView.setText("认证失败");
                DialogHelper.createNoticeDialog(context, "提示", "我知道了", faceFailMessage,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                DialogHelper.createConfirmDialog(context, "提示", "取消", "确定", msg,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if ("open".equals(action)) {
                                    checkFaceCameraPermission();
                                }
                            }
                        }).show();
            }
            refreshSubmitState();
        }
    }

    public String ocrIdCardId;
    public String frontIdCardId;

    /**
     * The type "front" or "back" is handed to IdCardUploadCallback along with the upload.
     */
    private void uploadIdCardImage(String picUri, final String type) {
        Logger.print("<S>", "图片上传中");
        BankCardService.getInstance().uploadFile(picUri, new IdCardUploadCallback(this, type));
    }

    /**
     * Counts recognition retries; reset by the restart button, not by a successful recognition.
     */
    public int ocrRetryCount = 0;

    /**
     * Sends both image ids for recognition. A reply missing either side's block is retried with
     * the same ids, and the counter rises after each re-request: counts 0, 1 and 2 retry, and the
     * empty reply seen at count 3 shows the error, four requests in all.
     */
    private void getOcrResult(final String frontPic, final String backPic) {
        final ApiRequest request = ApiRequest.createWithLoading(context, "v1.0/business/orc/getOcrResult", HttpRequest.RequestMethod.POST, true);
        request.requestParams.putString("frontPic", frontPic);
        request.requestParams.putString("backPic", backPic);
        request.setCallback(new HttpListener() {
            @Override
            public void onResult(ResultServices result) {
                if (result.isSuccess()) {
                    try {
                        JSONObject responseBody = new JSONObject(result.retData);
                        JSONObject front = responseBody.optJSONObject("front");
                        JSONObject back = responseBody.optJSONObject("back");
                        if (front == null) {
                            if (ocrRetryCount < 3) {
                                getOcrResult(frontPic, backPic);
                                ocrRetryCount += 1;
                            } else {
                                ocrSubmitButton.setText("识别信息");
                                showOcrError(getString(R.string.ocr_id_card_eror));
                            }

                            return;
                        }
                        if (back == null) {
                            if (ocrRetryCount < 3) {
                                getOcrResult(frontPic, backPic);
                                ocrRetryCount += 1;
                            } else {
                                ocrSubmitButton.setText("识别信息");
                                showOcrError(getString(R.string.ocr_id_card_eror));
                            }

                            return;
                        }
                        // getString throws JSONException when a key is missing, which leads to the
                        // error dialog below; recognized values fill the fields and lock them, and
                        // the OCR layer gives way to the first-step form.
                        ocrIdCardNo = front.getString("idCardNo");
                        idNoEdit.setText(ocrIdCardNo);
                        idNoEdit.setEnabled(false);
                        age = front.getString("age");
                        String startDate = back.getString("issueDate");
                        String endDate = back.getString("expiryDate");
                        validDateEdit.setText(startDate + "-" + endDate);
                        validDate = back.getString("expiryDate");
                        validDateEdit.setEnabled(false);
                        ocrRealName = front.getString("realName");
                        // Setting the name fires the holder-name watcher, which drops any spaces
                        // and copies the text to ocrRealName.
                        holderNameInput.setText(ocrRealName);
                        ocrSubmitButton.setText("识别信息");
                        ocrLayout.setVisibility(View.GONE);
                        firstStepLayout.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showOcrError(getString(R.string.ocr_id_card_eror));
                    }
                } else {
                    ocrSubmitButton.setText("识别信息");
                    showOcrError(result.retMsg);
                }
            }

            @Override
            public void onConnectEvent(HttpConnectEvent event) {
                ocrSubmitButton.setText("识别信息");
                toast(getString(R.string.socket_fail));
            }
        });
        request.execute();

    }

    /**
     * Returns the OCR layer to its empty state: ids cleared, upload prompts visible, previews
     * hidden, and the submit button disabled through onIdCardRecognized.
     */
    public void retry() {
        frontIdCardId = null;
        backIdCardId = null;
        frontUploadLayout.setVisibility(View.VISIBLE);
        frontPreviewLayout.setVisibility(View.GONE);
        frontImageView.setImageDrawable(null);
        backImageView.setImageDrawable(null);
        backUploadLayout.setVisibility(View.VISIBLE);
        backPreviewLayout.setVisibility(View.GONE);
        onIdCardRecognized();
    }

    /**
     * Modal notice whose button runs RetryDialogClickListener.
     */
    private void showOcrError(String errorMsg) {
        DialogHelper.createModalNoticeDialog(this, "错误提示", "确定", errorMsg,
                new RetryDialogClickListener(this), false).show();
    }

    /**
     * idCardResult "00" with photoResult "00" passes; "00" with another photoResult is a mismatch
     * that adds to faceFailCount; "01" and "02" fail without a new attempt; "03" and "04" fail
     * with one offered; any other code fails with a fixed message. Example: after the fifth
     * mismatch faceFailCount is 5, so handleFaceResult shows the final notice and the first step
     * may pass with status "01".
     */
    public void onIdCardVerified(String idCardResult,
                                    String photoResult, String resultMeg) {

        if ("00".equals(idCardResult)) {
            //人脸识别验证成功
            if ("00".equals(photoResult)) {
                handleFaceResult("00", resultMeg, "close");
            } else {//人脸比对不匹配
                faceFailCount++;
                // Locks the name field after a mismatch; the restart button unlocks it again.
                holderNameInput.setEnabled(false);
                holderNameInput
                        .setTextColor(getResources().getColor(R.color.hint_or_divider_color));
                handleFaceResult("01", resultMeg, "open");
            }
        } else {
            if ("01".equals(idCardResult)) {
                handleFaceResult("01", resultMeg, "close");
            } else if ("02".equals(idCardResult)) {
                handleFaceResult("01", resultMeg, "close");
            } else if ("03".equals(idCardResult)) {
                //认证失败，请按照规范动作操作
                handleFaceResult("01", resultMeg, "open");
            } else if ("04".equals(idCardResult)) {
                //信息获取失败
                handleFaceResult("01", resultMeg, "open");
            } else {
                //返回参数无法识别
                handleFaceResult("01", "信息获取失败，请重新认证。", "close");
            }
        }

    }

    /**
     * Counts invalid F codes entered on the bank step; from 3 onward showNext stops checking the
     * code.
     */
    public int fCodeRetryCount = 0;


    /**
     * Posted to the UI thread. For personal accounts the color font_gray_three2 is set before the
     * text, because resultWatcher fires on setText and sets payeeFilled only while that color is
     * current; corporate accounts show the name in bankNameText, tracked by bankNameWatcher. The
     * name and code go to registerInfo, where validateBankInfo requires the code.
     */
    private void applyOpenBankInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!"1".equals(accountType)) {
                    bankInfoText.setTextColor(getResources().getColor(R.color.font_gray_three2));
                    bankInfoText.setText(openBankInfo.bankname);
                } else {
                    bankNameText.setText(openBankInfo.bankname);
                }
                registerInfo.setBankName(openBankInfo.bankname);
                registerInfo.setBankNo(openBankInfo.bankCode);
            }
        });
    }

    /**
     * Hides the soft keyboard on a touch down that reaches the activity, meaning one no view
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public Map<Integer, String> resultCache = new HashMap<Integer, String>();
    /**
     * Sets bankNoFilled from whether the account type label is non-empty; a null Editable counts
     * as filled.
     */
    public TextWatcher accountTypeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if ((s != null) && (s.length() == 0)) {
                bankNoFilled = false;
            } else {
                bankNoFilled = true;
            }
            updateNextBankButton();
        }
    };

    public TextWatcher accountNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any character counts, so a name made only of spaces marks the field as filled here,
            // although validateBankInfo trims it and rejects it.
            if ((s != null) && (s.length() == 0)) {
                accountNameFilled = false;

            } else {
                accountNameFilled = true;
            }
            updateNextBankButton();
        }
    };
    public TextWatcher accountNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any character counts, grouping spaces included.
            if ((s != null) && (s.length() == 0)) {
                accountNoFilled = false;

            } else {
                accountNoFilled = true;
            }
            updateNextBankButton();
        }
    };

    public TextWatcher resultWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only for a personal account: the bank text counts as filled when non-empty and drawn
            // in font_gray_three2, the color applyOpenBankInfo uses, so the yelo warning from the
            // keypad hide button fails. For a corporate account payeeFilled is left as
            // bankNameWatcher set it.
            if ("个人账户".equals(accountTypeText.getText().toString().trim())) {
                if ((bankInfoText.getText().toString().length() == 0) || (bankInfoText.getCurrentTextColor() != getResources().getColor(R.color.font_gray_three2))) {
                    payeeFilled = false;
                } else {
                    payeeFilled = true;
                }
            }
            updateNextBankButton();
        }
    };
    public TextWatcher bankNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Corporate only: any non-empty bank name sets payeeFilled.
            if ("对公账户".equals(accountTypeText.getText().toString().trim())) {
                if ((s == null) || (s.length() == 0)) {
                    payeeFilled = false;
                } else {
                    payeeFilled = true;
                }
            }
            updateNextBankButton();
        }
    };

    public String holderName = "";
    /**
     * The region dictionary is fetched only while areaDialog is null, with RegionListCallback
     * receiving the list; once built, the same dialog is shown again, keeping the earlier
     * selection.
     */
    private void showAreaPicker() {
        if (areaDialog == null) {
            ApiRequest request = ApiRequest.createWithLoading(this, "v1.0/getCommonDict?param=G_MT_AREA", HttpRequest.RequestMethod.GET, true);
            request.setCallback(new RegionListCallback(this));
            request.execute();
        } else {
            areaDialog.show();
        }
    }

    public Dialog areaDialog;

    /**
     * Built once and reused, so a selection stays in the picker across openings: province, city and
     * district spinners (RegionSpinnerListener cascades them); confirming fills the region.
     */
    public void showRegions(List<Region> regions) {
        final ProvinceHolder holder = new ProvinceHolder();
        final LinearLayout layout = new LinearLayout(this);
        // The three spinners are created in code with fixed ids so RegionSpinnerListener can find
        // the city and district spinners inside layout.
        for (int id : new int[]{R.id.province, R.id.city, R.id.region}) {
            android.widget.Spinner spinner = new android.widget.Spinner(this, android.widget.Spinner.MODE_DROPDOWN);
            spinner.setId(id);
            layout.addView(spinner);
        }
        android.widget.Spinner provinceSpinner = (android.widget.Spinner) layout.findViewById(R.id.province);
        // Only the province spinner is filled here; holder.new ties the adapter to this holder
        // instance.
        provinceSpinner.setAdapter(holder.new RegionAdapter(this, regions, null));
        provinceSpinner.setOnItemSelectedListener(new RegionSpinnerListener(holder, layout, this, regions));
        areaDialog = new AlertDialog.Builder(this).setView(layout).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getChild creates an empty region when none was picked, so a missing city
                        // or district adds an empty name and code instead of failing; e.g.
                        // province "X" and city "Y" with no district give the label "XY".
                        ProvinceHolder.SelectedRegion province = holder.province;
                        ProvinceHolder.SelectedRegion city = province.getChild();
                        regionText.setText(province.name + city.name + city.getChild().name);
                        updateNextMerchantButton();
                        registerInfo.setProvince(province.name);
                        registerInfo.setProvinceCode(province.code);
                        registerInfo.setCity(city.name);
                        registerInfo.setCityCode(city.code);
                        registerInfo.setDistrict(city.getChild().name);
                        registerInfo.setDistrictCode(city.getChild().code);
                    }
                }).create();
        areaDialog.show();
    }

    /** The region picked in the spinners: province, its city, the city's district. */
    public class ProvinceHolder {
        public SelectedRegion province;
        public int provinceIndex;
        public int cityIndex;

        public class SelectedRegion {
            public String name = "";
            public String code = "";
            private SelectedRegion child;

            /**
             * Lazily creates the child, so the province, city and district chain can be walked
             * without null checks.
             */
            public SelectedRegion getChild() {
                if (child == null) child = new SelectedRegion();
                return child;
            }
        }

        public class RegionAdapter extends android.widget.ArrayAdapter<Region> {
            /**
             * An ArrayAdapter on the platform's simple spinner item, which shows each Region
             * through its toString.
             */
            public RegionAdapter(Context context, List<Region> regions, Object unused) {
                super(context, android.R.layout.simple_spinner_item, regions);
            }
        }
    }

    public void onMerchantStepShown() {

    }

    /**
     * 定位失败对话框。
     */
    public void onRegionNotFound() {
        // Cancel only dismisses; confirm sets needSelectRegion and shows the location tip icon.
        // Unlike the other dialogs this one is shown through the fragment manager.
        DialogHelper.createTwoButtonDialog(context, "取消",
                "确定", "没有成功获取您当前的位置信息，点击确定可手动选择您所在的区域，点击取消重新定位您的当前位置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        needSelectRegion = true;
                        regionTipView.setVisibility(View.VISIBLE);

                    }
                }

        ).show(getSupportFragmentManager());
    }

    public void onBindViews() {
    }


    /**
     * Keeps ASCII letters, digits and CJK characters U+4E00 to U+9FA5 and drops everything else,
     * spaces included: "Ab's 店, 1号" becomes "Abs店1号".
     */
    public static String removeSpecialChars(String content) {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        return m.replaceAll("").trim();
    }

    private class InputSanitizeWatcher implements TextWatcher {

        EditText editText;

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        /**
         * Replacing the text re-enters this method once; the second pass finds the text already
         * clean and skips setText, so the watcher does not loop. After a rewrite the cursor goes
         * to the end.
         */
        public void afterTextChanged(Editable s) {
            String source = editText.getText().toString();
            String result = removeSpecialChars(s.toString());
            if (!source.equals(result)) {
                editText.setText(result);
                editText.setSelection(result.length());
            }
            updateNextMerchantButton();
        }

    }

    private boolean checkBankAccount(String accountNo, String bankNo) {
        return true;
    }

    private void onFinishSetup() {
    }

    public void onLoadData() {
    }

    public void onBankStepPrepared() {
    }

    public void onRegisterFinished() {

    }


    public void onRegisterSuccess() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This 100 is a permission request code, separate from the camera request code 100 in
        // onActivityResult; only the first permission's result is checked, and a denial shows the
        // settings prompt.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showDialogPay(this);
            }
        }
    }

    /**
     * Non-cancelable prompt, so back cannot close it: the positive button goes to
     * AppSettingsDialogListener and the negative one to FinishDialogListener.
     */
    private void showDialogPay(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("拍照需要相机访问权限");

        builder.setPositiveButton("去设置", new AppSettingsDialogListener(this, context));

        builder.setNegativeButton("取消", new FinishDialogListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void getAppDetailSettingIntent(Context context) {

        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        context.startActivity(intent);
    }
}
