/*
 * Drives the second invitation screen: tapping either of its two views checks whether the user may
 * get a share link and, if so, opens ShareActivity with it. Eligibility is decided in order by
 * merchant status, then an invitation flag, then a fresh business-status call whose saved code
 * picks either a guide dialog or the link request. One guide choice leads into face capture, whose
 * result comes back through onActivityResult, is uploaded as Base64, mapped to a pass or fail code
 * and reported, with dialogs offering retry. AppSession's business config is the state shared
 * between the status call, the code dialog and the guide message.
 */
package com.fenvetix.shoudanmax.activityMax.invitation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrivio.net.http.HttpRequest;
import com.fenvetix.library.encryption.Base64Util;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.belrivio.net.http.ApiRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;
import com.fenvetix.shoudanmax.bll.repository.AmountRepository;
import com.fenvetix.shoudanmax.bll.business.auth.BindCardBll;
import com.fenvetix.shoudanmax.component.DialogHelper;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友，第二版的主界面
 */
public class InvitationSecondActivity extends AppBaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_second);

        // Both setup steps run only after the layout is set, since initView looks its views up by
        // id in that layout.
        initUI();
        initView();
    }

    @Override
    protected void initUI() {
        super.initUI();
        navigationBar.setTitle("邀请好友");
        navigationBar.setBackText("返回");
        setNavigationBarWhiteTheme();
    }

    private void initView(){
        // Both views share one handler, so either tap starts the same entry check.
        this.findViewById(R.id.inviteSecondTop).setOnClickListener(this);
        this.findViewById(R.id.inviteSecondBottom).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the view id is then ignored, so every click routed
        // here triggers the entry check.
        super.onClick(v);

        checkInvitationEntry();
    }

    /**
     * 入口检查
     * 商户未开通时提示去开通；已有邀请资格的直接请求分享链接，否则查询商户认证状态
     */
    private void checkInvitationEntry () {
        // The merchant-status check comes first and returns early, so status 5 shows the type 7
        // dialog and never reaches the invitation flag or any network call.
        if(AppSession.getInstance().getUserInfo().getMerchantStatus() == 5){//商户未开通
            showGuideDialog("忽略", "去开通", 7);
            return;
        }
        // Only a flag of exactly "1" skips the status lookup and asks for the link directly; any
        // other value, null included, falls through to requestBusinessStatus.
        if("1".equals(AppSession.getInstance().getBusinessConfig().getInvatationStatus())){
            requestInvitationUrl();
        }else{
            requestBusinessStatus();
        }

    }

    /**
     * Shows a two-button guide whose confirm action depends on type, while cancel only dismisses.
     * Type 7 uses a fixed message; every other type shows the invitation message last saved into
     * the business config, so it relies on requestBusinessStatus having stored it.
     */
    private void showGuideDialog(String cancel,String ok,  final int type){
        String string = type == 7?"开通商户后才能参与此活动，快去开通吧！":AppSession.getInstance().getBusinessConfig().getInvatationMessage();
        DialogHelper.createTwoButtonDialog(context, cancel, ok,
                string,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Types 3 and 4 share the merchant-manager screen and 5 and 6 the
                        // swipe-receipt screen; an unlisted type only closes the dialog.
                        switch (type){
                            case 2:
                                // Type 2 calls checkFaceCameraPermission, the same step that a
                                // failed verification dialog repeats when retry is offered.
                                checkFaceCameraPermission();
                                break;
                            case 3:
                            case 4:
                                NativeNavigator.getInstance().openNativeType(InvitationSecondActivity.this, NativeType.MERCHANT_MANAGER);
                                break;
                            case 5:
                            case 6:
                                NativeNavigator.getInstance().openNativeType(InvitationSecondActivity.this, NativeType.RECEIPT_SWIPE);
                            break;
                            case 7:
                                ProtocalActivity.start(context, ProtocalType.GPS_PERMISSION);
                                break;

                        }
                    }
                }).show();
    }

    //请求分享链接
    private void requestInvitationUrl () {
        // On success the JSON url is passed to ShareActivity; optString yields an empty string
        // when the key is absent, which ShareActivity treats as no link. A parse failure only
        // prints the trace, so the user sees nothing.
        ApiRequest apiRequest = ApiRequest.createWithLoading(context, "v1.0/invitation/generateUrl", HttpRequest.RequestMethod.POST, true);
        apiRequest.setCallback(new ResponseCallback() {

            @Override
            public void onResult(ResultServices resultServices) {
                if (resultServices.isSuccess()) {

                    try {
                        JSONObject jo = new JSONObject(resultServices.retData);
                        startActivity(new Intent(InvitationSecondActivity.this, ShareActivity.class).putExtra("url", jo.optString("url")));
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(resultServices.retMsg);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                ToastUtil.show(context, getString(R.string.socket_fail));

            }
        });
        apiRequest.execute();
    }

    //请求商户认证状态
    private void requestBusinessStatus() {
        // Progress is shown and hidden by hand here and is hidden in both callbacks, so it is
        // cleared on a result and on a connection error alike.
        showProgressWithNoMsg();
        ApiRequest demoProject = ApiRequest.createWithLoading(context, "v1.0/merchant/getBusinessStatus", HttpRequest.RequestMethod.POST, false);
        demoProject.setCallback(new ResponseCallback() {
            @Override
            public void onResult(ResultServices resultServices) {

                hideProgressDialog();

                if (resultServices.isSuccess()) {

                    try {
                        JSONObject jo = new JSONObject(resultServices.retData);
                        // The config must be saved before showInvitationCodeDialog, which reads
                        // the invitation code and, through showGuideDialog, the message from that
                        // same config.
                        AppSession.getInstance().getBusinessConfig().saveConfigInfoFromJson(jo);

                        showInvitationCodeDialog();//显示对话框

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(InvitationSecondActivity.this, resultServices.retMsg);
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {

                hideProgressDialog();

                ToastUtil.show(InvitationSecondActivity.this, getString(R.string.socket_fail));
            }
        });
        demoProject.execute();
    }

    //显示邀请码信息
    private void showInvitationCodeDialog(){
        // Codes "02" to "06" each open the guide dialog type of the same digit, e.g. "05" shows
        // the bind prompt of type 5; any other code, null included, counts as eligible and
        // requests the link.
        String code = AppSession.getInstance().getBusinessConfig().getInvatationCode();
        if ("02".equals(code)) {
            showGuideDialog("忽略", "去认证", 2);
        } else if ("03".equals(code)) {
            showGuideDialog("取消", "确定", 3);
        } else if ("04".equals(code)) {
            showGuideDialog("取消", "确定", 4);
        } else if ("05".equals(code)) {
            showGuideDialog("忽略", "去绑定", 5);
        } else if ("06".equals(code)) {
            showGuideDialog("取消", "去缴会员费", 6);
        } else {
            requestInvitationUrl();
        }
    }


    /**
     * 处理活体检测采集的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 110 is handled; a non-OK result, missing data or a missing "result"
        // bundle ends silently with no dialog.
        if (requestCode == 110) {//活体sdk采集
            if (resultCode == RESULT_OK && data != null) {
                Bundle data_bundle = data.getBundleExtra("result");
                if(data_bundle != null){
                    // A failed capture and a passed capture without image bytes both go through
                    // handleVerifyResult with "03", which maps to a dialog that lets the user
                    // retry.
                    boolean isLivePassed = data_bundle.getBoolean("isLivePassed");
                    if(isLivePassed){
                        byte[] spree = data_bundle.getByteArray("spree");
                        if(spree != null){
                            // Size is logged in whole kilobytes by integer division, e.g. 250000
                            // bytes logs 244.
                            Logger.print("活检sdk采集通过，考拉大礼包大小为：" + (spree.length/1024) +"Kb");
                            uploadBiometricImage(spree);
                        }else{
                            handleVerifyResult("03","","认证失败，请按照规范动作操作。");
                            Logger.e("活检sdk采集完成，返回考拉大礼包为空！");
                        }
                    }else{
                        handleVerifyResult("03","","认证失败，请按照规范动作操作。");
                        Logger.e("活检sdk采集失败，未获得考拉大礼包！");

                    }
                }
            }
        }
    }

    private void uploadBiometricImage( byte[] spree){
        // Base64-encodes the captured bytes and posts them with the session's real name and ID
        // number; every outcome hides progress and ends in handleVerifyResult.
        showProgressWithNoMsg();

        String s_spree = "";
        Logger.e("上传考拉征信照片~~");
        s_spree  = Base64Util.encodeToString(spree, 0);
        AmountRepository.getInstance().verifyBiometrics("business/verificationbiometrics/getBiologyKnow", AppSession.getInstance().getUserInfo().realName(),AppSession.getInstance().getUserInfo().idCardNo(), "AuthService", s_spree, new ResponseCallback() {
            @Override
            public void onResult(ResultServices resultServices) {
                hideProgressDialog();
                if (resultServices.isSuccess()) {//服务器返回成功
                    String retData = resultServices.retData;
                    try {
                        JSONObject js = new JSONObject(retData);
                        // getString throws when a key is missing, so an incomplete reply takes the
                        // same "04" path as a parse error.
                        String idCardResult = js.getString("idCardResult");
                        String photoResult = js.getString("photoResult");
                        String resultMeg = js.getString("resultMeg");
                        handleVerifyResult(idCardResult,photoResult,resultMeg);
                    } catch (JSONException e) {
                        handleVerifyResult("04","","信息获取失败，请重新认证。");
                    }
                } else {
                    handleVerifyResult("04","","信息获取失败，请重新认证。");
                    Logger.print(resultServices.retMsg);
                }

            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                hideProgressDialog();
                handleVerifyResult("04","","信息获取失败，请重新认证。");
                Logger.print(getString(R.string.socket_error));
            }
        });
    }
    /**
     * Maps the server's two codes onto a result and whether retry is offered: both "00" passes; ID
     * "00" with any other photo code, or ID "03" or "04", fails with retry ("open"); ID "01" or
     * "02" fails without retry; anything else, null included, fails without retry and swaps in a
     * generic message. E.g. ("00","02") yields ("01", message, "open").
     */
    private void handleVerifyResult(String idCardResult,String photoResult,String message){
        if("00".equals(idCardResult)){
            if("00".equals(photoResult)){
                showVerifyResult("00",message, "close");
            }else{
                showVerifyResult("01",message, "open");
            }
        }else if("01".equals(idCardResult)){
            showVerifyResult("01",message, "close");
        }else if("02".equals(idCardResult)){
            showVerifyResult("01",message, "close");
        }else if("03".equals(idCardResult)){
            showVerifyResult("01",message, "open");
        }else if("04".equals(idCardResult)){
            showVerifyResult("01",message, "open");
        }else{
            showVerifyResult("01","信息获取失败，请重新认证。", "close");
        }
    }
    /**
     * Result "00" reports a pass and shows no dialog here; any other result reports a failure and
     * then shows the message, where confirming restarts the camera check only when entry is
     * "open".
     */
    public void showVerifyResult(final String result, final String message, final String entry){
        if(TextUtils.equals(result,"00")){
            submitFaceResult(true, message);
        }else{
            // The failure is reported before the dialog appears, whatever the user then chooses.
            submitFaceResult(false, message);
            DialogHelper.createConfirmDialog(context, "提示", "取消", "确定",
                    message,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if("open".equals(entry)){
                                checkFaceCameraPermission();
                            }
                        }
                    }).show();
        }
    }

    /**
     * Uploads the pass flag and message; the callback acts only when pass is true, so a reported
     * failure gets no feedback or retry. An accepted pass toasts and reloads certificate and
     * business status, while a rejected or unreachable pass offers showRetryDialog.
     */
    public void submitFaceResult(final boolean pass, final String messges) {
        BindCardBll.getInstance().uploadFaceResult(pass, messges, new ResponseCallback() {
            @Override
            public void onResult(ResultServices resultServices) {
                if (pass) {
                    if (resultServices.isSuccess()) {
                        ToastUtil.show(InvitationSecondActivity.this, "恭喜您、认证成功");
                        TokenRefreshService.getInstance().loadCertificateInfo(false, null);
                        TokenRefreshService.getInstance().loadBusinessStatus(false,null);
                    }else{
                        showRetryDialog(pass, messges, resultServices.retMsg);
                    }
                }
            }

            @Override
            public void onConnectError(HttpConnectEvent httpConnectEvent) {
                if (pass) {
                    showRetryDialog(pass, messges, "网络异常请稍后重试");
                }
            }
        }, pass, false);
    }

    /**
     * Confirming resubmits with the same pass flag and message, which can bring this dialog back
     * on another failure, so the user may retry any number of times; cancel drops the report.
     */
    public void showRetryDialog(final boolean pass, final String messges, String errorMessage) {
        DialogHelper.createConfirmDialog(context, "提示", "取消", "确定",
                errorMessage,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitFaceResult(pass, messges);
                    }
                }).show();
    }
}
