/*
 * Shows the user's invitation totals (invited people, red packets, fee and cutoff time) from a Map
 * passed in the launching Intent, and lets them copy or share their invitation link. When there is
 * no link, the share button runs an eligibility chain instead: a merchant-status check, then the
 * configured invitation status, then an optional business-status query, and finally a code-driven
 * dialog. That dialog either routes to another screen or asks the server for a new URL. The "02"
 * route leads to a liveness check whose result comes back through onActivityResult. That result is
 * uploaded, classified by result codes and submitted through BindCardBll, with retry dialogs on
 * failure. invitationData is the shared state: it is read at startup and updated when a new URL is
 * generated.
 */
package com.fenvetix.shoudanmax.activityMax.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivio.net.http.HttpRequest;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.encryption.Base64Util;
import com.fenvetix.platform.session.AppSession;
import com.belrivio.net.http.ApiRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;
import com.fenvetix.shoudanmax.bll.repository.AmountRepository;
import com.fenvetix.shoudanmax.bll.business.auth.BindCardBll;
import com.fenvetix.shoudanmax.component.DialogHelper;
import com.fenvetix.shoudanmax.component.SharePopupWindow;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请-MAX
 */
public class MyInvitationActivity extends AppBaseActivity {
    /**
     * Created on the first share click and reused afterwards, so the URL it shares is the link
     * text shown at the moment it was built.
     */
    private SharePopupWindow sharePopupWindow;
    /**
     * Container handed to SharePopupWindow when the popup is built.
     */
    private RelativeLayout shareParentLayout;                //分享pop父容器
    private TextView peopleCountMsgView;            //已邀请人数提示
    private TextView peopleCountView;              //已邀请人数
    private TextView redPackageCountMsgView;       //获取红包数量提示
    private TextView redPackageCountView;        //获取红包数量
    private TextView redPackageBottomMsgView;  //获取红包数量提示
    private TextView feeCountMsgView;             //获取手续费数量提示
    private TextView feeCountView;               //获取手续费数量
    private TextView feeEndMsgView;             //到此为止的时间提醒
    private TextView shareUrlMsgView;          //分享连接提示
    private TextView shareUrlView;            //分享连接
    private TextView shareUrlCopyView;       //分享连接复制
    private TextView shareUrlShareView;     //分享连接分享
    private ImageView teachImageView;      //邀请教程
    private TextView goBackHomeView;          //返回首页按钮

    /**
     * Raw Map read from the "retData" extra; its "invitationUrl" entry is overwritten after a
     * successful generation, so the share-button check in onClick sees the new link.
     */
    private Map invitationData;

    /**
     * The cast to Serializable throws ClassCastException at runtime if the Map implementation is
     * not Serializable. The map must also hold countPerson, redPackageCount, fee, feeEndTime and
     * invitationUrl, because populateInvitationData calls toString() on each of them.
     */
    public static void launch(AppBaseActivity activity, Map<String, String> invitationData) {
        Intent intent = new Intent(activity, MyInvitationActivity.class);
        intent.putExtra("retData", (Serializable) invitationData);
        activity.startActivity(intent);
    }

    /**
     * Order matters: the layout must be inflated before initView looks up views, and
     * populateInvitationData writes into the fields that initView fills.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColour(Color.parseColor("#FF8A8A"));
        setContentView(R.layout.activity_my_invitation);
        setupNavigationBar();
        initView();
        populateInvitationData();
    }

    private void setupNavigationBar() {
        navigationBar.setNavBackground(R.color.red_begin_invitation);
        navigationBar.setTitle("我的邀请");
        navigationBar.setBackText("返回");
    }

    /**
     * Binds every view field. Clicks on all of them except shareParentLayout, shareUrlMsgView,
     * shareUrlView and teachImageView are routed to this activity's onClick.
     */
    private void initView() {
        //分享pop父容器
        shareParentLayout = (RelativeLayout) findViewById(R.id.rl_share_parent);
        //已邀请人数提示
        peopleCountMsgView = (TextView) findViewById(R.id.tv_invitation_people_count_msg);
        //已邀请人数
        peopleCountView = (TextView) findViewById(R.id.tv_invitation_people_count);
        //获取红包数量提示
        redPackageCountMsgView = (TextView) findViewById(R.id.tv_invitation_red_package_count_msg);
        //获取红包数量
        redPackageCountView = (TextView) findViewById(R.id.tv_invitation_red_package_count);
        //获取红包数量提示
        redPackageBottomMsgView = (TextView) findViewById(R.id.tv_invitation_red_package_bottom_msg);
        //获取手续费数量提示
        feeCountMsgView = (TextView) findViewById(R.id.tv_invitation_fee_count_msg);
        //获取手续费数量
        feeCountView = (TextView) findViewById(R.id.tv_invitation_fee_count);
        //到此为止的时间提醒
        feeEndMsgView = (TextView) findViewById(R.id.tv_invitation_fee_end_msg);
        //分享连接提示
        shareUrlMsgView = (TextView) findViewById(R.id.tv_share_url_msg);
        //分享连接
        shareUrlView = (TextView) findViewById(R.id.tv_share_url);
        //分享连接复制
        shareUrlCopyView = (TextView) findViewById(R.id.tv_share_url_copy);
        //分享连接分享
        shareUrlShareView = (TextView) findViewById(R.id.tv_share_url_share);
        //邀请教程说明
        teachImageView = (ImageView) findViewById(R.id.iv_invitation_teach);
        //返回首页按钮
        goBackHomeView = (TextView) findViewById(R.id.tv_goback_home);

        //设置点击事件
        peopleCountMsgView.setOnClickListener(this);
        peopleCountView.setOnClickListener(this);
        redPackageCountMsgView.setOnClickListener(this);
        redPackageCountView.setOnClickListener(this);
        redPackageBottomMsgView.setOnClickListener(this);
        feeCountView.setOnClickListener(this);
        feeCountMsgView.setOnClickListener(this);
        feeEndMsgView.setOnClickListener(this);
        shareUrlCopyView.setOnClickListener(this);
        shareUrlShareView.setOnClickListener(this);
        goBackHomeView.setOnClickListener(this);
    }

    //拆分intent保存MAP数据
    private void populateInvitationData() {
        // Reads the Map back from the Serializable extra stored by launch.
        invitationData = (Map) getIntent().getSerializableExtra("retData");
        //邀请人数
        peopleCountView.setText(invitationData.get("countPerson").toString());
        //红包数量
        redPackageCountView.setText(invitationData.get("redPackageCount").toString());
        //手续费数量
        feeCountView.setText(invitationData.get("fee").toString());
        //到此为止的时间
        feeEndMsgView.setText("截止至" + invitationData.get("feeEndTime").toString());
        //展示连接
        Logger.print("" + invitationData.get("invitationUrl"));
        // String concatenation turns the stored value into a String, so showInvitationUrl can
        // decide between the empty and non-empty layouts.
        showInvitationUrl("" + invitationData.get("invitationUrl"));
    }

    //展示邀请链接以及对应的按钮事件
    private void showInvitationUrl(String invitationUrl) {
        // Called at startup and again after generateInvitationUrl succeeds. An empty URL hides the
        // copy button and relabels the share button "去生成". Because onClick checks the same map
        // value, that button then starts generation instead of sharing.
        if (TextUtils.isEmpty(invitationUrl)) {
            shareUrlView.setText("您还没有邀请链接");
            shareUrlCopyView.setVisibility(View.GONE);
            shareUrlShareView.setText("去生成");
        } else {
            shareUrlView.setText(invitationUrl);
            shareUrlCopyView.setVisibility(View.VISIBLE);
            shareUrlShareView.setText("分享");
        }
    }

    /**
     * Runs the base handler first, then dispatches on view id. Several ids share one case so that
     * a label and its number open the same detail screen.
     */
    @Override public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_goback_home://返回首页
                MainActivity.launchMainFirstTab(this);
                break;
            case R.id.tv_invitation_people_count_msg://已邀请人的详情
            case R.id.tv_invitation_people_count:
                NativeNavigator.getInstance().openNativeType(this, NativeType.MY_INVITE_DETAIL_PEOPLE);
                break;
            case R.id.tv_invitation_red_package_count_msg://获取红包的详情
            case R.id.tv_invitation_red_package_count:
            case R.id.tv_invitation_red_package_bottom_msg:
                NativeNavigator.getInstance().openNativeType(this, NativeType.MY_INVITE_DETAIL_REDPACKAGE);
                break;
            case R.id.tv_invitation_fee_count_msg://获取手续费的详情
            case R.id.tv_invitation_fee_count:
            case R.id.tv_invitation_fee_end_msg:
                NativeNavigator.getInstance().openNativeType(this, NativeType.MY_INVITE_DETAIL_FEE);
                break;
            case R.id.tv_share_url_copy://复制连接
                // Copies whatever text is displayed. The copy button is only visible when a real
                // link is shown, so this is the link and not the placeholder message.
                String friendInvitationUrl = shareUrlView.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(friendInvitationUrl);
                toast("复制成功");
                break;
            case R.id.tv_share_url_share://分享连接
                // Decides from invitationData rather than the displayed text. After a successful
                // generation the map holds the new URL, so the next click opens the share popup.
                if (!TextUtils.isEmpty(invitationData.get("invitationUrl").toString())) {//此处做个判断，有数据直接弹出分享框，没数据就去生成邀请链接
                    //弹出分享框
                    showSharePopup();
                } else { //生成邀请链接
                    checkInvitationEligibility();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 生成邀请连接
     */
    private void checkInvitationEligibility() {
        //商户状态为5时提示先开通商户
        if (AppSession.getInstance().getUser().getMerchantStatus() == 5) {
            // Status 5 ends the chain before any server call. Action 7 gives the dialog its fixed
            // open-merchant message and opens ProtocalActivity when confirmed.
            showActionDialog("忽略", "去开通", 7);
            return;
        }
        //邀请状态为"1"时直接生成邀请链接，否则先查询业务状态
        if ("1".equals(AppSession.getInstance().getConfigInfo().getInvatationStatus())) {
            // Config status "1" skips the business-status query and requests a URL directly.
            generateInvitationUrl();
        } else {
            queryBusinessStatus();
        }
    }

    //查询业务状态
    private void queryBusinessStatus() {
        // Shows the progress dialog manually (the request's loading flag is false); both callbacks
        // hide it again.
        showProgressWithNoMsg();
        ApiRequest request = ApiRequest.createWithLoading(context, "v1.0/merchant/getBusinessStatus", HttpRequest.RequestMethod.POST, false);
        request.setCallback(new ResponseCallback() {
            @Override public void onSuccess(ResultServices resultServices) {
                hideProgressDialog();
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject resultObject = new JSONObject(resultServices.retData);
                        // The config must be saved before handleInvitationCode runs, because it
                        // reads getInvatationCode and showActionDialog reads getInvatationMessage
                        // from this same config. If the data cannot be parsed, only the stack
                        // trace is printed and the flow stops.
                        AppSession.getInstance().getConfigInfo().saveConfigInfoFromJson(resultObject);
                        handleInvitationCode();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(MyInvitationActivity.this, resultServices.retMsg);
                }
            }

            @Override public void onError(HttpConnectEvent httpConnectEvent) {
                hideProgressDialog();
                ToastUtil.showToast(MyInvitationActivity.this, getString(R.string.socket_fail));
            }
        });
        request.execute();
    }

    //处理邀请码
    private void handleInvitationCode() {
        // Maps the config code to a dialog. "02" leads to the face check (action 2), "03" and "04"
        // to the merchant manager, and "05" and "06" to RECEIPT_SWIPE. Any other value, including
        // null, goes straight to URL generation. For example, "05" shows 忽略/去绑定, and confirming
        // opens RECEIPT_SWIPE.
        String showCode = AppSession.getInstance().getConfigInfo().getInvatationCode();
        if ("02".equals(showCode)) {//去认证
            showActionDialog("忽略", "去认证", 2);
        } else if ("03".equals(showCode)) {
            showActionDialog("取消", "确定", 3);
        } else if ("04".equals(showCode)) {
            showActionDialog("取消", "确定", 4);
        } else if ("05".equals(showCode)) {//去绑定
            showActionDialog("忽略", "去绑定", 5);
        } else if ("06".equals(showCode)) {//去缴会员费
            showActionDialog("取消", "去缴会员费", 6);
        } else {
            generateInvitationUrl();
        }
    }

    /**
     * 生成邀请连接
     */
    private void generateInvitationUrl() {
        // Here the loading flag is true, so no manual progress dialog is used. The URL is stored
        // in the map before the view is refreshed. optString returns "" when "url" is absent,
        // which puts the screen back into the no-link state with the "去生成" label.
        ApiRequest request = ApiRequest.createWithLoading(context, "v1.0/invitation/generateUrl", HttpRequest.RequestMethod.POST, true);
        request.setCallback(new ResponseCallback() {
            @Override public void onSuccess(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject response = new JSONObject(resultServices.retData);
                        String invitationUrl = response.optString("url");
                        invitationData.put("invitationUrl", invitationUrl);
                        showInvitationUrl(invitationUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(resultServices.retMsg);
                }
            }

            @Override public void onError(HttpConnectEvent httpConnectEvent) {
                ToastUtil.showToast(context, getString(R.string.socket_fail));
            }
        });
        request.execute();
    }

    /**
     * 显示对话框
     *
     * @param leftBtnText  左侧按钮文本
     * @param rightBtnText 右侧按钮文本
     * @param actionType   点击右侧按钮时触发的动作
     */
    private void showActionDialog(String leftBtnText, String rightBtnText, final int actionType) {
        //组装正确的提示语
        String msg;
        // Action 7 uses a fixed message; every other action shows the invitation message stored in
        // the config by the business-status query.
        if (actionType == 7) {//开通商户
            msg = "开通商户后才能参与此活动，快去开通吧！";
        } else {
            msg = AppSession.getInstance().getConfigInfo().getInvatationMessage();
        }

        // The left button only dismisses the dialog. The right button dismisses it and then
        // dispatches on actionType; unknown types do nothing.
        DialogHelper.createTwoButtonDialog(context, leftBtnText, rightBtnText, msg, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                switch (actionType) {
                    case 2://实名认证
                        checkFaceCameraPermission();
                        break;
                    case 3:
                    case 4:
                        NativeNavigator.getInstance().openNativeType(MyInvitationActivity.this, NativeType.MERCHANT_MANAGER);
                        break;
                    case 5://去绑定
                    case 6://去缴会员费
                        NativeNavigator.getInstance().openNativeType(MyInvitationActivity.this, NativeType.RECEIPT_SWIPE);
                        break;
                    case 7://开通商户
                        ProtocalActivity.start(context, ProtocalType.GPS_PERMISSION);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    //显示分享 PopWindow
    private void showSharePopup() {
        // The URL is captured only on first creation; later calls reuse the same popup instance.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(this, shareParentLayout, shareUrlView.getText().toString(), "你的老铁~", 3);
        }
        sharePopupWindow.toggle();
        // Dims the window to half opacity while the popup is up. The dismiss listener is set again
        // on each call, replacing the previous one, and restores full opacity.
        setBackgroundAlpha(0.5f);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 with RESULT_OK and non-null data is handled; a cancelled or
        // different result is ignored without any message. The result bundle is read from the
        // "result" extra, with "isLivePassed" and the "spree" byte array.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("result");
            if (bundle != null) {
                boolean isLivePassed = bundle.getBoolean("isLivePassed");
                if (isLivePassed) {   //活检通过
                    byte[] bytes = bundle.getByteArray("spree");
                    if (bytes != null) {  //已获得采集照片，开始上传
                        // Integer division truncates the size: 51,000 bytes logs as 49Kb.
                        Logger.print("活检sdk采集通过，考拉大礼包大小为：" + bytes.length / 1024 + "Kb");
                        uploadBiometricImage(bytes);//上传考拉照片
                    } else {//未获取到采集照片
                        // A missing photo is reported as infoResult "03". handleVerificationResult
                        // turns that into a failure dialog in "open" mode, so confirming starts
                        // the check again.
                        handleVerificationResult("03", "", "认证失败，请按照规范动作操作。");
                        Logger.e("活检sdk采集完成，返回考拉大礼包为空！");
                    }
                } else {  //失败
                    // A failed liveness check takes the same "03" path as a missing photo.
                    handleVerificationResult("03", "", "认证失败，请按照规范动作操作。");
                    Logger.e("活检sdk采集失败，未获得考拉大礼包！");
                }
            }
        }
    }

    //上传考拉照片
    private void uploadBiometricImage(byte[] photoBytes) {
        showProgressWithNoMsg();
        Logger.e("上传考拉征信照片~~");
        // Sends the session user's real name and ID card number together with the Base64 form of
        // the photo. The response must carry idCardResult, photoResult and resultMeg.
        AmountRepository.getInstance().verifyBiology("business/verificationbiometrics/getBiologyKnow", AppSession.getInstance().getUser().realName(),
                AppSession.getInstance().getUser().idCardNo(), "AuthService", Base64Util.encodeToString(photoBytes, 0), new ResponseCallback() {
                    @Override public void onSuccess(ResultServices resultServices) {
                        hideProgressDialog();
                        if (resultServices.isSuccess()) {
                            String retData = resultServices.retData;
                            try {
                                JSONObject responsePersonJson = new JSONObject(retData);
                                // getString throws JSONException when any of the three fields is
                                // missing, which lands in the "04" branch below.
                                String infoResult = responsePersonJson.getString("idCardResult");
                                String photoResult = responsePersonJson.getString("photoResult");
                                String resultMeg = responsePersonJson.getString("resultMeg");

                                //处理结果信息
                                handleVerificationResult(infoResult, photoResult, resultMeg);
                            } catch (JSONException e) {
                                // Parse errors, business failures and network errors all map to
                                // "04" with the same message, which gives a retry-enabled failure
                                // dialog.
                                handleVerificationResult("04", "", "信息获取失败，请重新认证。");
                            }
                        } else {
                            // A server-side failure is logged with its retMsg but shown to the
                            // user as the generic "04" message.
                            handleVerificationResult("04", "", "信息获取失败，请重新认证。");
                            Logger.print(resultServices.retMsg);
                        }
                    }

                    @Override public void onError(HttpConnectEvent httpConnectEvent) {
                        hideProgressDialog();
                        // Network errors also become "04", so the user can confirm and retry the
                        // face check.
                        handleVerificationResult("04", "", "信息获取失败，请重新认证。");
                        Logger.print(getString(R.string.socket_error));
                    }
                });
    }

    //处理实名认证结果信息提示
    private void handleVerificationResult(String infoResult, String photoResult, String resultMeg) {
        // Only "00" for both info and photo counts as success. Info "00" with any other photo
        // code, or info "03" or "04", fails with retry ("open"). Info "01" or "02" fails without
        // retry ("close"). Any other code fails with the generic message and no retry. Example:
        // ("00", "01", msg) becomes showVerificationResult("01", msg, "open").
        if ("00".equals(infoResult)) {//信息认证成功
            if ("00".equals(photoResult)) {//照片认证也成功
                showVerificationResult("00", resultMeg, "close");//成功
            } else {//照片认证失败
                showVerificationResult("01", resultMeg, "open");//显示失败信息
            }
        } else if ("01".equals(infoResult)) {
            showVerificationResult("01", resultMeg, "close");//显示失败信息
        } else if ("02".equals(infoResult)) {
            showVerificationResult("01", resultMeg, "close");//显示失败信息
        } else if ("03".equals(infoResult)) {
            showVerificationResult("01", resultMeg, "open");//显示失败信息
        } else if ("04".equals(infoResult)) {
            showVerificationResult("01", resultMeg, "open");//显示失败信息
        } else {//其他情况默认提示重新认证
            showVerificationResult("01", "信息获取失败，请重新认证。", "close");//显示失败信息
        }
    }

    /**
     * Success submits the result with no dialog. Failure submits first and then shows a dialog;
     * its confirm button restarts the camera-permission check only when dialogActionType is
     * "open".
     */
    public void showVerificationResult(String resultCode, String message, final String dialogActionType) {
        if (TextUtils.equals(resultCode, "00")) {//通过
            submitVerification(true, message);//提交认证成功信息
        } else {
            //提交认证失败信息
            submitVerification(false, message);

            DialogHelper.createConfirmDialog(context, "提示", "取消", "确定",
                    message, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if ("open".equals(dialogActionType)) {
                                checkFaceCameraPermission();
                            }
                        }
                    }).show();
        }
    }

    public void submitVerification(final boolean isSuccess, final String errorMsg) {

        // The callback reacts only when isSuccess is true; failed-verification submissions are
        // sent and their responses ignored. After an accepted success, certificate info and
        // business status are reloaded so the session reflects the new verification.
        BindCardBll.getInstance().submitAuthResult(isSuccess, errorMsg, new ResponseCallback() {
            @Override public void onSuccess(ResultServices resultServices) {
                if (isSuccess) {//只处理认证成功时的提交结果
                    if (resultServices.isSuccess()) {
                        ToastUtil.showToast(MyInvitationActivity.this, "恭喜您、认证成功");
                        TokenRefreshService.getInstance().loadCertificateInfo(false, null);
                        TokenRefreshService.getInstance().loadBusinessStatus(false, null);//更新业务状态
                    } else {//业务失败则提示重新提交
                        // When the server rejects a success submission, the user sees its retMsg
                        // and can resubmit the same values.
                        showVerificationError(isSuccess, errorMsg, resultServices.retMsg);
                    }
                }
            }

            @Override public void onError(HttpConnectEvent httpConnectEvent) {
                if (isSuccess) {//只处理认证成功时的提交结果
                    // A network error on a success submission offers the same resubmit dialog with
                    // a fixed network message.
                    showVerificationError(isSuccess, errorMsg, "网络异常请稍后重试");
                }
            }
        }, isSuccess, false);
    }

    /**
     * 实名认证结果提交失败提示，确定后重新提交
     *
     * @param message 错误提示
     */
    public void showVerificationError(final boolean isSuccess, final String errorMsg, String message) {
        // Cancel only dismisses. Confirm calls submitVerification again with the original
        // arguments, so the retry loop can repeat until the server accepts or the user cancels.
        DialogHelper.createConfirmDialog(context, "提示", "取消", "确定", message, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                submitVerification(isSuccess, errorMsg);
            }
        }).show();
    }
}
