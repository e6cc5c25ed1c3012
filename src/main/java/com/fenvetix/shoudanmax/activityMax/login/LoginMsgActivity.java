/*
 * Shows the post-login screen where a merchant must accept agreements before continuing, and lets
 * them run a face liveness check. onCreate reads the merchant status and verification flag from
 * the shared DataUtils singleton, and renderMerchantState builds the title, the clickable
 * agreement lines and the checkbox that gates the confirm button. A tap on the auth arrow calls
 * checkFaceCameraPermission; the result comes back through onActivityResult, which uploads the
 * captured image with uploadBiometric. Every outcome, success or failure, ends in
 * handleVerifyResult and then showVerifyResult, which either marks the merchant verified or shows
 * a dialog that may offer a retry.
 */
package com.fenvetix.shoudanmax.activityMax.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.library.encryption.Base64Util;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activityMax.merchant.register.StockMerchantRegisterActivity;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.DimenUtils;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;
import com.fenvetix.shoudanmax.bll.repository.AmountRepository;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;
import dialog.AlertDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMsgActivity extends AppBaseActivity {

    private TextView titleText;

    private TextView confirmButton;
    private ImageView merchantStateIcon;

    private TextView merchantStateText;

    private TextView exitLoginText;
    private CheckBox agreeCheckBox;

    private TextView agreementText;

    private TextView authGoArrow;
    /**
     * Cached by renderMerchantState and read again in onClick; 1 selects the approved path, and
     * any other value is treated as not approved.
     */
    private int merchantStatus;

    /**
     * Holds three entries when merchantStatus is 1 and one entry otherwise; each entry becomes one
     * clickable line in agreementText.
     */
    private String[] agreementTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_msg_max);
        initView();
        renderMerchantState();
        // Uses the verification flag already held in shared merchant info, so a merchant verified
        // earlier in the session sees the arrow disabled at once.
        updateAuthArrow(DataUtils.getInstance().getMerchantInfoMax().isBiopsy());
        navigationBar.setVisibility(View.GONE);

        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);
    }

    /**
     * Binds every view and routes their taps to onClick; it must run before renderMerchantState
     * and updateAuthArrow, which dereference these fields.
     */
    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_login_msg_title);
        titleText.setOnClickListener(this);

        merchantStateIcon = (ImageView) findViewById(R.id.iv_merchant_state);
        merchantStateIcon.setOnClickListener(this);
        merchantStateText = (TextView) findViewById(R.id.tv_merchant_state);
        merchantStateText.setOnClickListener(this);

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_login_msg_agree_agreement);
        agreeCheckBox.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.tv_login_msg_agree_agreement);
        agreementText.setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.tv_login_msg_sure);
        exitLoginText = (TextView) findViewById(R.id.tv_exit_login);
        // Setting a click listener also makes the view clickable, so the confirm button accepts
        // taps before the checkbox is ever toggled; onClick therefore checks isChecked itself.
        confirmButton.setOnClickListener(this);
        exitLoginText.setOnClickListener(this);
        authGoArrow = (TextView) findViewById(R.id.tv_auth_go_arrow);
        authGoArrow.setOnClickListener(this);


    }

    /**
     * Sets the state icon, title and agreement lines from the merchant status, then ties the
     * confirm button's look and clickability to the checkbox.
     */
    private void renderMerchantState() {
        merchantStatus = DataUtils.getInstance().getMerchantInfoMax().getMerchantStatus();
        if (1 == merchantStatus) {
            merchantStateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pic_dl_right));
            merchantStateText.setTextColor(getResources().getColor(R.color.main_blue));
            merchantStateText.setText("");
            confirmButton.setText("");
            titleText.setText("" + MaskUtil.maskName(DataUtils.getInstance().getLoginName()) + "用户，勾选相关协议开始使用示例收款");
        } else {
            merchantStateIcon.setImageDrawable(getResources().getDrawable(R.drawable.pic_dl_wrong));
            merchantStateText.setTextColor(getResources().getColor(R.color.main_blue));
            merchantStateText.setText("");
            confirmButton.setText("");
            titleText.setText("" + MaskUtil.maskName(DataUtils.getInstance().getLoginName()) + "用户，您的商户审核未通过，请重新审核");
            exitLoginText.setVisibility(View.VISIBLE);

        }

        if (1 == merchantStatus) {
            agreementTexts = new String[]{"", "", ""};
        } else {
            agreementTexts = new String[]{""};
        }

        // Only the final index passes isLast as true; with three entries, newlines follow entries
        // 0 and 1 only, so there is no trailing blank line.
        for (int i = 0; i < agreementTexts.length; i++) {
            appendAgreementLink(i, (i == agreementTexts.length - 1),
                    new SpannableString(agreementTexts[i]));
        }

        // Fires only when the checked state changes, so it does not set the button's starting
        // state; the guard in onClick covers that.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_click));
                    confirmButton.setClickable(true);
                } else {
                    confirmButton.setBackground(getResources().getDrawable(R.drawable.radio_button_blue_bg_unclick));
                    confirmButton.setClickable(false);
                }
            }
        });
    }

    /**
     * 更新认证箭头
     *
     * @param isBospy 是否已经认证了
     */
    public void updateAuthArrow(boolean isBospy) {
        if (isBospy) {
            authGoArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            authGoArrow.setCompoundDrawablePadding(0);
            authGoArrow.setTextColor(getResources().getColor(R.color.main_blue));
            authGoArrow.setText("");
            authGoArrow.setEnabled(false);
        } else {
            authGoArrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrow_go_gray), null);
            authGoArrow.setCompoundDrawablePadding(DimenUtils.dp2px(this, 8.0F));
            authGoArrow.setTextColor(getResources().getColor(R.color.main_blue));
            authGoArrow.setText("");
            authGoArrow.setEnabled(true);
        }

    }

    /**
     * Colors the whole string blue with a transparent background, makes it one ClickableSpan, and
     * appends it to agreementText; each call adds to the text already there, so calling
     * renderMerchantState twice would show the lines twice.
     */
    private void appendAgreementLink(int type, boolean isLast,
                                     final SpannableString spannableString) {
        spannableString.setSpan(new ForegroundColorSpan(
                getResources().getColor(R.color.main_blue)), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new BackgroundColorSpan(
                getResources().getColor(R.color.transparence)), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(getResources().getColor(
                        android.R.color.transparent));

                // The closure keeps this line's own text, so the protocol type opened depends on
                // which line was tapped.
                if (spannableString.toString().contains("")) {
                    ProtocalActivity.start(LoginMsgActivity.this, ProtocalType.MAX_CLIENT_SERVER_PROTPCAL);
                } else if (spannableString.toString().contains("")) {
                    ProtocalActivity.start(LoginMsgActivity.this, ProtocalType.MAX_BUSINESS_COOPERATION_PROTPCAL);
                } else if (spannableString.toString().contains("自然日提前划款服务协议")) {
                    ProtocalActivity.start(LoginMsgActivity.this, ProtocalType.MAX_NATURAL_DAY_ADVANCE_REPAYMENT_PROTPCAL);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link blue and removes the default underline so it matches the color
                // spans set above.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.main_blue));
            }
        };

        spannableString.setSpan(span, 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.append(spannableString);
        if (!isLast) {
            agreementText.append("\n");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login_msg_sure:
                if (agreeCheckBox.isChecked()) {
                    if (merchantStatus == 1) {
                        NativeNavigator.getInstance().openNativeType(LoginMsgActivity.this, NativeType.COMMIT_BUSINESS_INFO_STOCK);
                    } else {
                        startActivity(new Intent(LoginMsgActivity.this, StockMerchantRegisterActivity.class));
                    }
                }
                break;
            case R.id.tv_auth_go_arrow:
                // Inherited from AppBaseActivity; the retry button of the failure dialog also
                // calls it.
                checkFaceCameraPermission();
                break;
            case R.id.tv_exit_login:
                // Exit login and the back key take the same logout route.
                NativeNavigator.getInstance().openNativeType(LoginMsgActivity.this, NativeType.LOG_OUT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 110) && (resultCode == Activity.RESULT_OK) && data != null) {
            Bundle bs = data.getBundleExtra("result");
            if (bs != null) {
                boolean isLivePassed = bs.getBoolean("isLivePassed");
                if (isLivePassed) {
                    byte[] imageBestBytes = bs.getByteArray("spree");
                    if (imageBestBytes != null) {
                        // Logs the image size in whole kilobytes; for example, 204800 bytes logs
                        // 200.
                        Logger.print("" + (imageBestBytes.length / 1024) + "");
                        uploadBiometric(imageBestBytes);
                    } else {
                        // A passed check without an image is handled like a failed check: code
                        // "03" leads to a retryable dialog.
                        handleVerifyResult("03", "", "认证失败，请按照规范动作操作。");
                        Logger.e("");
                    }
                } else {
                    handleVerifyResult("03", "", "认证失败，请按照规范动作操作。");
                    Logger.e("");
                }
            }
        }

    }

    /**
     * 上传活体识别的照片
     *
     * @param imageBestBytes
     */
    private void uploadBiometric(byte[] imageBestBytes) {
        showProgressWithNoMsg();
        Logger.e("上传示例信用照片~~");

        AmountRepository.getInstance().request("business/verificationbiometrics/getBiologyKnow",
                DataUtils.getInstance().getMerchantInfoMax().realName(),
                DataUtils.getInstance().getMerchantInfoMax().idCardNo(),
                "LoginMsg",
                Base64Util.encodeToString(imageBestBytes, 0), new ResponseCallback() {
                    @Override
                    public void onResponse(ResultServices resultServices) {
                        hideProgressDialog();
                        if (resultServices.isSuccess()) {
                            String result = resultServices.retData;
                            try {
                                // All three keys are required; a missing key or malformed JSON
                                // throws JSONException, which is reported as code "04".
                                JSONObject object = new JSONObject(result);
                                String idCardResult = object.getString("idCardResult");
                                String photoResult = object.getString("photoResult");
                                String resultMsg = object.getString("resultMeg");

                                handleVerifyResult(idCardResult, photoResult, resultMsg);

                            } catch (JSONException e) {
                                handleVerifyResult("04", "", "");
                            }

                        } else {
                            // A server-side failure and a network error both map to "04", which
                            // offers a retry.
                            handleVerifyResult("04", "", "");
                            Logger.print(resultServices.retMsg);
                        }
                    }

                    @Override
                    public void onError(HttpConnectEvent httpConnectEvent) {
                        hideProgressDialog();
                        handleVerifyResult("04", "", "");
                        Logger.print(getString(R.string.socket_error));
                    }
                });
    }

    /**
     * 处理结果
     *
     * @param idCardResult
     * @param photoResult
     * @param resultMsg
     */
    private void handleVerifyResult(String idCardResult, String photoResult, String resultMsg) {
        // 根据身份证校验结果和人像比对结果决定提示内容及是否允许重新认证
        if ("00".equals(idCardResult)) {
            // Success needs both codes to be "00". An ID match with a failed photo, "03" or "04"
            // can be retried. "01" and "02" close without a retry.
            if ("00".equals(photoResult)) {
                showVerifyResult("00", resultMsg, "close");
            } else {
                showVerifyResult("01", resultMsg, "open");
            }
        } else if ("01".equals(idCardResult)) {
            showVerifyResult("01", resultMsg, "close");
        } else if ("02".equals(idCardResult)) {
            showVerifyResult("01", resultMsg, "close");
        } else if ("03".equals(idCardResult)) {
            showVerifyResult("01", resultMsg, "open");
        } else if ("04".equals(idCardResult)) {
            showVerifyResult("01", resultMsg, "open");
        } else {
            // For an unrecognized ID code, resultMsg is ignored and no retry is offered.
            showVerifyResult("01", "", "close");
        }
    }

    /**
     * Only result "00" counts as success; any other value shows the dialog with msg, and action
     * "open" makes the second button start verification again.
     */
    public void showVerifyResult(String result, String msg, final String action) {
        if (TextUtils.equals(result, "00")) {
            ToastUtil.showToast(LoginMsgActivity.this, "恭喜您、认证成功");
            updateAuthArrow(true);
            // Records verification in the shared merchant info so that other screens reading it in
            // this session see the new state.
            DataUtils.getInstance().getMerchantInfoMax().setIsBospy(true);
        } else {
            // The first listener only dismisses the dialog; the second also retries when action is
            // "open".
            AlertDialogBuilder
                    .create(context, "", "", "", msg,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    if ("open".equals(action)) {
                                        checkFaceCameraPermission();
                                    }
                                }
                            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key logs out instead of just closing this screen.
        NativeNavigator.getInstance().openNativeType(LoginMsgActivity.this, NativeType.LOG_OUT);
    }

}
