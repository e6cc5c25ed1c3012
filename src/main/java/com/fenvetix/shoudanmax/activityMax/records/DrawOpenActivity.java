/*
 * Shows the merchant's identity and settlement account taken from the session, runs a liveness
 * check, and requests opening of the withdrawal service. Tapping the status label starts a
 * camera-permission check, but only while the session's certificate info says liveness has not
 * passed. The capture result comes back in onActivityResult under request code 110, and the image
 * bytes are Base64-encoded and uploaded for biometric verification. handleVerifyResult maps the
 * returned codes, or the local codes "03"/"04" for capture and network failures, to pass/fail plus
 * a follow-up action, and showVerifyResult reports the outcome through submitFaceResult.
 * merchantInfo is set in loadMerchantInfo during onCreate and is read by both the upload and the
 * open request, so those need onCreate to have run first.
 */
package com.fenvetix.shoudanmax.activityMax.records;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.library.encryption.Base64Util;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.platform.bean.MerchantInfo_Max;
import com.fenvetix.platform.bean.UserCerInfo;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.main.MainActivity_Max;
import com.fenvetix.shoudanmax.activityMax.payment.collection.ArriverMsgActivity;
import com.fenvetix.shoudanmax.bll.business.AmountRepository;
import com.fenvetix.shoudanmax.bll.business.cert.BindCardBll;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.fenvetix.shoudanmax.component.DialogHelper;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.fenvetix.shoudanmax.util.DensityUtil;
import com.common.ui.navigation.NavigationBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提款开通界面
 *
 */
public class DrawOpenActivity extends AppBaseActivity {

    /**
     * Filled from the session merchant info in loadMerchantInfo; statusView also shows liveness
     * state and is recoloured after each verification attempt.
     */
    private TextView nameView;
    private TextView cardNoView;
    private TextView bankNameView;
    private TextView bankNoView;
    private TextView userNameView;
    private TextView statusView;
    /**
     * Session merchant snapshot; null until loadMerchantInfo runs, then read by uploadLivePhoto
     * (name, ID number) and requestOpen (ID number).
     */
    private MerchantInfo_Max merchantInfo;
    /**
     * Set to true only in submitFaceResult, after a passing result has been accepted by the
     * server.
     */
    private boolean faceVerified = false; // 活体认证是否通过
    /**
     * Written by the requestOpen callback before its dialog is shown, and read again inside that
     * dialog's click handler.
     */
    boolean openSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_open);
        // initUI must run before loadMerchantInfo, which writes into the views that initUI looks
        // up.
        initUI();
        loadMerchantInfo();
        setNavigationBarWhiteTheme();
    }

    @Override
    protected void initUI() {
        super.initUI();
        navigationBar.setTitleImgDrawable(R.drawable.bg_information_white);
        navigationBar.setTitleImgLeftPadding(DensityUtil.dp(5.0F));
        nameView = (TextView) findViewById(R.id.tv_name);
        cardNoView = (TextView) findViewById(R.id.tv_card_no);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        bankNoView = (TextView) findViewById(R.id.tv_bank_no);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        statusView = (TextView) findViewById(R.id.tv_status);
        // Both clicks go to this activity's onClick, which dispatches on the view id.
        findViewById(R.id.bt_open).setOnClickListener(this);
        statusView.setOnClickListener(this);

    }

    public void loadMerchantInfo() {
        navigationBar.setTitle( "开通提款服务");
        // Expects the session to already hold merchant info; every field below is read from it.
        merchantInfo = AppSession.getInstance().getMerchantInfo();
        nameView.setText(merchantInfo.merchantName());
        // The certificate number is masked and the account number is only reformatted, so the full
        // account number stays visible.
        cardNoView.setText(MaskUtil.maskCardNo(merchantInfo.certNo()));
        bankNameView.setText(merchantInfo.bankName() + "");
        bankNoView.setText(StringUtil.formatAccountNo(merchantInfo.acctNo()));
        userNameView.setText(merchantInfo.realName());
        // The colour alone shows whether liveness has already passed: green if it has, red if not.
        if (AppSession.getInstance().getUserCerInfo().isBiopsy()) {
            statusView.setTextColor(getResources().getColor(R.color.green_10B900));
            statusView.setText("");
        } else {
            statusView.setTextColor(getResources().getColor(R.color.red_FF6D6D));
            statusView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_status:
                verifyFace();
                break;
            case R.id.bt_open:
                submitOpen();
                break;
        }
    }

    @Override
    public void onNavItemClick(NavigationBar.NavigationBarItem barItem) {
        if (barItem == NavigationBar.NavigationBarItem.back) {
            finish();
        } else if (barItem == NavigationBar.NavigationBarItem.title
                || barItem == NavigationBar.NavigationBarItem.titleImg) {
            // The title or its image opens a help page in ArriverMsgActivity, passed under the
            // "url" extra.
            Intent intent = new Intent(mContext, ArriverMsgActivity.class);
            intent.putExtra("url", "http://download.example/help/Drawingrules.html");
            startActivity(intent);
        }
    }

    /**
     * 活体认证
     */
    public void verifyFace() {
        // Once the session marks liveness as passed, tapping the status label does nothing.
        if (!AppSession.getInstance().getUserCerInfo().isBiopsy()) {
            checkFaceCameraPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //活体检测返回
            case 110:
                // If data or the "result" bundle is missing, nothing happens and no dialog is
                // shown.
                if (data != null) {
                    Bundle b = data.getBundleExtra("result");
                    if (b != null) {
                        if (b.getBoolean("isLivePassed")) {
                            // The captured image is expected under the key "spree" when
                            // "isLivePassed" is true.
                            byte[] imgData = b.getByteArray("spree");
                            if (imgData != null) {
                                // Logs the size in whole kilobytes, e.g. 51200 bytes logs "50".
                                Logger.print(imgData.length / 1024 + "");
                                uploadLivePhoto(imgData);
                            } else {
                                // A missing image is treated as code "03", which
                                // handleVerifyResult turns into a failure that offers a new
                                // capture.
                                handleVerifyResult("03", "", "认证失败，请按照规范动作操作。");
                                Logger.print("失败，示例大礼包为空！");
                            }
                        } else {
                            handleVerifyResult("03", "", "认证失败，请按照规范动作操作。");
                            Logger.print("失败，未获得示例大礼包！");
                        }
                    }
                }
                break;
        }
    }

    /**
     * 上传活体照片进行认证
     */
    private void uploadLivePhoto(byte[] imgData) {
        showProgressWithNoMsg();
        Logger.e("上传示例征信照片~~");
        String imgPath = "business/verificationbiometrics/getBiologyKnow";
        String businessType = "Register";
        // The raw image is sent Base64-encoded with flag 0, together with the merchant's real
        // name, ID number and the fixed "Register" type.
        String imgBase64 = Base64Util.encodeToString(imgData, 0);
        AmountRepository.getInstance().verifyBiometrics(imgPath, merchantInfo.realName(), merchantInfo.idCardNo(), businessType, imgBase64, new ResponseCallback() {

            @Override
            public void onSuccess(ResultServices resultServices) {
                hideProgressDialog();
                if (resultServices.isSuccess()) {
                    String result = resultServices.retData;
                    try {
                        // All three keys must be present; a missing key or malformed retData
                        // throws JSONException and falls into the "04" path.
                        JSONObject jsonObject = new JSONObject(result);
                        String idCardResult = jsonObject.getString("idCardResult");
                        String photoResult = jsonObject.getString("photoResult");
                        String resultMeg = jsonObject.getString("resultMeg");
                        handleVerifyResult(idCardResult, photoResult, resultMeg);
                    } catch (JSONException e) {
                        handleVerifyResult("04", "", "");
                    }
                } else {
                    // A server-side rejection is handled like a network failure: code "04", which
                    // offers a new capture.
                    handleVerifyResult("04", "", "");
                    Logger.print(resultServices.retMsg);
                }
            }

            @Override
            public void onFailure(HttpConnectEvent event) {
                hideProgressDialog();
                // The progress dialog is hidden on every outcome before the result is handled.
                handleVerifyResult("04", "", "");
                Logger.print(getString(R.string.socket_error));
            }
        });
    }

    /**
     * 根据活体检测结果处理
     */
    private void handleVerifyResult(String idCardResult, String photoResult, String resultMeg) {
        // Mapping: "00"/"00" passes; "00" with any other photo code, or "03"/"04", fails and
        // offers a retry; "01" or "02" fails and closes. For example, idCardResult "00" and
        // photoResult "01" become showVerifyResult("01", msg, "open").
        if ("00".equals(idCardResult)) {
            if ("00".equals(photoResult)) {
                showVerifyResult("00", resultMeg, "close");
            } else {
                showVerifyResult("01", resultMeg, "open");
            }
        } else if ("01".equals(idCardResult)) {
            showVerifyResult("01", resultMeg, "close");
        } else if ("02".equals(idCardResult)) {
            showVerifyResult("01", resultMeg, "close");
        } else if ("03".equals(idCardResult)) {
            showVerifyResult("01", resultMeg, "open");

        } else if ("04".equals(idCardResult)) {
            showVerifyResult("01", resultMeg, "open");

        } else {
            // Any unknown code fails, closes, and drops the server message, so the dialog shows an
            // empty message.
            showVerifyResult("01", "", "close");
        }
    }

    /**
     * 提交活体认证结果，显示认证结果
     *
     * @param result  00-通过，01-未通过
     * @param nextAct 弹框后处理
     */
    public void showVerifyResult(String result, String message,
                                 final String nextAct) {
        // A pass only submits the result here; the toast and status update happen in
        // submitFaceResult's callback once the server accepts it.
        if (TextUtils.equals(result, "00")) {
            submitFaceResult(true, message);
        } else {
            submitFaceResult(false, message);
            statusView.setTextColor(getResources().getColor(
                    R.color.blue_25B7FE));
            statusView.setText("");
            // The first listener only dismisses. The second also restarts capture when nextAct is
            // "open", tagging the attempt with the D0 name before the permission check.
            DialogHelper.showDialog(context, "", "", "", message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    if ("open".equals(nextAct)) {
                        faceSubmitTag = UserCerInfo.FaceDetection.D0.name();
                        checkFaceCameraPermission();
                    }
                }
            }).show();
        }
    }

    /**
     * 提交活体认证结果，显示认证结果
     *
     * @param success 是否通过
     */
    public void submitFaceResult(final boolean success, final String msg) {
        // The callback acts only when success is true, so responses to failed results are ignored.
        ResponseCallback callBack = new ResponseCallback() {

            @Override
            public void onSuccess(ResultServices resultObj) {
                if (success) {
                    if (resultObj.isSuccess()) {
                        ToastUtil.show(DrawOpenActivity.this, "恭喜您、认证成功");
                        statusView.setTextColor(getResources().getColor(R.color.green_067906));
                        statusView.setText("");
                        saveFaceStatus(true);
                        faceVerified = true;
                        // After an accepted pass, the certificate info and business status are
                        // reloaded so the session reflects the new liveness state.
                        TokenRefreshService.getInstance().loadCertificateInfo(false, null);
                        TokenRefreshService.getInstance().loadBusinessStatus(false, null);
                    } else {
                        // If the server rejects a passing result, the user can resubmit the same
                        // values through showRetryDialog.
                        showRetryDialog(success, msg, resultObj.retMsg);
                    }
                }
            }

            @Override
            public void onFailure(HttpConnectEvent httpEvent) {
                if (success) {
                    showRetryDialog(success, msg, "");
                }
            }
        };
        BindCardBll.getInstance().updateFaceStatus(success, msg, callBack, success, false);
    }

    /**
     * The first listener resets the status colour and closes the dialog. The second resubmits the
     * same success and msg, so the user can keep retrying until the server accepts or they cancel.
     */
    public void showRetryDialog(final boolean success, final String msg, String message) {
        DialogHelper.showDialog(context, "", "", "", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                statusView.setTextColor(getResources().getColor(R.color.blue_25B7FE));
                statusView.setText("");
                arg0.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitFaceResult(success, msg);
            }
        }).show();
    }

    /**
     * 提交开通提款
     */
    public void submitOpen() {
        // Delegates straight to requestOpen.
        requestOpen();
    }

    /**
     * 开通提款服务
     */
    private void requestOpen() {
        showProgressWithNoMsg();
        ResponseCallback callback = new ResponseCallback() {

            @Override
            public void onSuccess(ResultServices resultServices) {
                String hintText;
                if (resultServices.isSuccess()) {
                    hintText = getString(R.string.open_business_hint);
                    // Set before the dialog is built so the click handler below sees the same
                    // outcome.
                    openSuccess = true;
                    // On success, business status is reloaded so other screens see the opened
                    // service.
                    TokenRefreshService.getInstance().loadBusinessStatus(false, null);
                } else {
                    openSuccess = false;
                    hintText = resultServices.retMsg;
                }
                hideProgressDialog();
                if (openSuccess) {
                    DialogHelper.showDialog(context, "", hintText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Result code 2 is set and MainActivity_Max is started; this activity
                            // itself is not finished here.
                            setResult(2, null);
                            if (openSuccess) {
                                startActivity(new Intent(DrawOpenActivity.this, MainActivity_Max.class));
                            }
                        }
                    }).show();
                } else {
                    // A rejection shows the server's retMsg as a toast instead of a dialog.
                    ToastUtil.show(DrawOpenActivity.this, hintText);
                }
            }

            @Override
            public void onFailure(HttpConnectEvent httpEvent) {
                hideProgressDialog();
                // A network failure only logs its message, and the user gets no feedback beyond
                // the progress dialog closing.
                Logger.print(httpEvent.getMessage());
            }
        };
        // Only the merchant's ID card number is sent with this request.
        AmountRepository.getInstance().queryOpenStatus(merchantInfo.idCardNo(), callback);
    }

}
