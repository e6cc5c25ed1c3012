/*
 * Shows the member-benefits screen as an in-app web page and lets the merchant share an invitation
 * link from the navigation bar's action button. share() goes through a chain of gates before a
 * link is fetched: merchant opening status, then a cached or freshly fetched invitation status,
 * then the generateUrl request that opens the share popup. When a gate fails, a two-button dialog
 * routes to another screen or to face verification. The verification result comes back through
 * onActivityResult, is uploaded, and is mapped to codes by handleVerifyResult.
 * showAuthResultDialog then reports the outcome and submitAuthResult sends it to the server.
 */
package com.fenvetix.shoudanmax.activityMax.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.belrivio.net.http.HttpRequest;
import com.fenvetix.library.encryption.Base64Util;
import com.fenvetix.library.util.EnvConfig;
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
import com.fenvetix.shoudanmax.activityMax.webbusiness.BusWebView;
import com.fenvetix.shoudanmax.bll.repository.AmountRepository;
import com.fenvetix.shoudanmax.bll.business.auth.BindCardBll;
import com.fenvetix.shoudanmax.component.DialogHelper;
import com.fenvetix.shoudanmax.component.SharePopupWindow;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.common.ui.navigation.NavigationBar;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInterestActivity extends AppBaseActivity{

    /**
     * Created on the first successful share and reused on later shares, so repeated taps toggle
     * the same window.
     */
    private SharePopupWindow sharePopup;
    /**
     * Glide loads an image into this view, but initView hides it right after, so only the web page
     * is visible.
     */
    private ImageView interestImageView;
    private BusWebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_interest);
        initView();
    }

    /**
     * Sets up the navigation bar (back and a "分享" share action), then configures and loads the
     * benefits web page.
     */
    private void initView() {
        setNavigationBarWhiteTheme();
        navigationBar.setBackText("返回");
        navigationBar.setTitle("会员权益");
        navigationBar.setActionBtnText("分享");
        navigationBar.setOnNavBarClickListener(new NavigationBar.NavItemClickListener() {
            @Override
            public void onNavItemClick(NavigationBar.NavigationBarItem navItem) {
                // Back finishes via onBackPressed; the action item starts the share gate chain.
                if(navItem == NavigationBar.NavigationBarItem.back){
                    onBackPressed();
                }else if(navItem == NavigationBar.NavigationBarItem.action){
                    share();
                }
            }
        });
        interestImageView = (ImageView) findViewById(R.id.iv_member_interest);
        Glide.with(this).load(R.drawable.iv_member_interest).into(interestImageView);
        webView = (BusWebView) findViewById(R.id.wv_member_interest);
        interestImageView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // JavaScript, wide viewport and overview mode are enabled so the remote page can run its
        // scripts and fit the screen width.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // The page address goes through EnvConfig.url, so the environment configuration decides
        // the final URL that is loaded.
        webView.loadUrl(EnvConfig.url("http://download.shop-app.example/skbmax/active/index.html"));
    }

    /**
     * Gate order matters: an unopened merchant (status 5) gets dialog 7 and stops there. An
     * invitation status of "1" skips straight to the link request; any other value first refreshes
     * the business status from the server.
     */
    private void share() {
        if(AppSession.getInstance().getUser().getMerchantStatus() == 5) {//未开通
            showActionDialog("忽略","去开通",7);
            return ;
        }
        if("1".equals(AppSession.getInstance().getConfigInfo().getInvatationStatus())){
            requestInvitationUrl();
        }else{
            requestBusinessStatus();
        }
    }

    /**
     * Fetches the merchant business status and stores it in the session config before
     * handleInvitationStatus reads it. Swapping these steps would make the dialog use a stale
     * invitation code and message.
     */
    private void requestBusinessStatus() {
        showProgressWithNoMsg();
        ApiRequest request = ApiRequest.createWithLoading(context, "v1.0/merchant/getBusinessStatus", HttpRequest.RequestMethod.POST,false);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onSuccess(ResultServices resultServices) {
                hideProgressDialog();
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultServices.retData);
                        AppSession.getInstance().getConfigInfo().saveConfigInfoFromJson(jsonObject);
                        handleInvitationStatus();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(MemberInterestActivity.this,resultServices.retMsg);
                }
            }

            @Override
            public void onError(HttpConnectEvent httpConnectEvent) {
                hideProgressDialog();
                ToastUtil.showToast(MemberInterestActivity.this,getString(R.string.socket_fail));
            }
        });
        request.execute();
    }

    /**
     * 根据邀请状态码提示用户下一步操作
     */
    private void handleInvitationStatus() {
        // Codes "02" to "06" each open a dialog whose right button leads to the matching next step
        // (see showActionDialog). Any other code, including null, counts as eligible and requests
        // the share link.
        String status = AppSession.getInstance().getConfigInfo().getInvatationCode();
        if("02".equals(status)){
            showActionDialog("忽略","去认证",2);
        }else if("03".equals(status)){
            showActionDialog("取消","确定",3);
        }else if("04".equals(status)){
            showActionDialog("取消","确定",4);
        }else if("05".equals(status)){
            showActionDialog("忽略","去绑定",5);
        }else if("06".equals(status)){
            showActionDialog("取消","去缴会员费",6);
        }else{
            requestInvitationUrl();
        }
    }

    /**
     * Asks the server for a personal invitation URL and opens the share popup with it. optString
     * returns "" when the "url" key is absent, so the popup can still open with an empty link.
     */
    private void requestInvitationUrl(){
        ApiRequest request = ApiRequest.createWithLoading(context,  "v1.0/invitation/generateUrl", HttpRequest.RequestMethod.POST,true);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onSuccess(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultServices.retData);
                        String url = jsonObject.optString("url");
                        showSharePopup(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(resultServices.retMsg);
                }
            }

            @Override
            public void onError(HttpConnectEvent httpConnectEvent) {
                ToastUtil.showToast(context,getString(R.string.socket_fail));
            }
        });
        request.execute();
    }

    /**
     * The int i picks both the message and what the right button does. For example, i = 5 shows
     * the server's invitation message and opens the swipe-receipt screen. Only 7 uses the fixed
     * "open a merchant account first" text. Codes 3 and 4 go to the same merchant screen, as do 5
     * and 6.
     */
    private void showActionDialog(String leftText, String rightText, final int i) {
        String message = "";
        if(i == 7){
            message = "开通商户后才能参与此活动，快去开通吧！";
        }else{
            message = AppSession.getInstance().getConfigInfo().getInvatationMessage();
        }
        DialogHelper.createTwoButtonDialog(context, leftText, rightText, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The left button only closes the dialog, with no further action.
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (i){
                    case 2:
                        checkFaceCameraPermission();
                        break;
                    case 3:
                        NativeNavigator.getInstance().openNativeType(MemberInterestActivity.this, NativeType.MERCHANT_MANAGER);
                        break;
                    case 4:
                        NativeNavigator.getInstance().openNativeType(MemberInterestActivity.this, NativeType.MERCHANT_MANAGER);
                        break;
                    case 5:
                        NativeNavigator.getInstance().openNativeType(MemberInterestActivity.this, NativeType.RECEIPT_SWIPE);
                        break;
                    case 6:
                        NativeNavigator.getInstance().openNativeType(MemberInterestActivity.this, NativeType.RECEIPT_SWIPE);
                        break;
                    case 7:
                        ProtocalActivity.start(context, ProtocalType.GPS_PERMISSION);
                        break;
                }
            }
        }).show();
    }

    /**
     * Dims the activity to half alpha while the popup is up. The dismiss listener restores full
     * alpha and is set again on every call.
     */
    private void showSharePopup(String url) {
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this,navigationBar.getActionBtn(), url,"你的老铁~", 3);
        }
        sharePopup.toggle();
        setBackgroundAlpha(0.5f);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 with RESULT_OK is handled. The liveness data comes in a "result"
        // bundle holding an isLivePassed flag and a "spree" byte array.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            Bundle result = data.getBundleExtra("result");
            if (null != result) {
                boolean isLivePassed = result.getBoolean("isLivePassed");
                if (isLivePassed) {
                    byte[] spree = result.getByteArray("spree");
                    if (null != spree) {
                        // The size is logged in whole kilobytes by integer division, e.g. 51200
                        // bytes gives 50 and 1000 bytes gives 0.
                        Logger.print("活检sdk采集通过，考拉大礼包大小为：" + spree.length / 1024 + "Kb");
                        uploadLivenessImage(spree);
                    } else {
                        // Local capture failures reuse code "03", which handleVerifyResult turns
                        // into a failure dialog that offers to verify again.
                        handleVerifyResult("03", "", "认证失败，请按照规范动作操作。");
                        Logger.e("活检sdk采集完成，返回考拉大礼包为空！");
                    }
                } else {
                    handleVerifyResult("03", "", "认证失败，请按照规范动作操作。");
                    Logger.e("活检sdk采集失败，未获得考拉大礼包！");
                }
            }
        }
    }

    /**
     * 上传照片
     */
    private void uploadLivenessImage(byte[] spree) {
        showProgressWithNoMsg();
        Logger.e("上传考拉征信照片~~");
        AmountRepository.getInstance().verifyBiometrics("business/verificationbiometrics/getBiologyKnow",
                AppSession.getInstance().getUser().realName(),
                AppSession.getInstance().getUser().idCardNo(),
                "AuthService",
                Base64Util.encodeToString(spree, 0), new ResponseCallback() {
                    @Override
                    public void onSuccess(ResultServices resultServices) {
                        hideProgressDialog();
                        if (resultServices.isSuccess()) {
                            String retData = resultServices.retData;
                            try {
                                JSONObject object = new JSONObject(retData);
                                // getString throws when a key is missing, so any absent field
                                // becomes the "04" retry path instead of passing null onward.
                                String idCardResult = object.getString("idCardResult");
                                String photoResult = object.getString("photoResult");//采集状态
                                String resultMsg = object.getString("resultMeg");//结果描述
                                handleVerifyResult(idCardResult, photoResult, resultMsg);
                            } catch (JSONException e) {
                                handleVerifyResult("04", "", "信息获取失败，请重新认证。");
                            }
                        } else {
                            handleVerifyResult("04", "", "信息获取失败，请重新认证。");
                            Logger.print(resultServices.retMsg);
                        }
                    }

                    @Override
                    public void onError(HttpConnectEvent httpConnectEvent) {
                        hideProgressDialog();
                        handleVerifyResult("04", "", "信息获取失败，请重新认证。");
                        Logger.print(getString(R.string.socket_error));
                    }
                });
    }

    /**
     * 处理身份信息验证结果反馈
     */
    private void handleVerifyResult(String idCardResult, String photoResult, String resultMsg) {
        if ("00".equals(idCardResult)) {
            if ("00".equals(photoResult)) {//采集成功
                showAuthResultDialog("00", resultMsg, "close");
            } else {//采集失败
                showAuthResultDialog("01", resultMsg, "open");
            }
        } else if ("01".equals(idCardResult)) {
            showAuthResultDialog("01", resultMsg, "close");
        } else if ("02".equals(idCardResult)) {
            showAuthResultDialog("01", resultMsg, "close");
        } else if ("03".equals(idCardResult)) {
            showAuthResultDialog("01", resultMsg, "open");
        } else if ("04".equals(idCardResult)) {
            showAuthResultDialog("01", resultMsg, "open");
        } else {
            showAuthResultDialog("01", "信息获取失败，请重新认证。", "close");
        }
    }

    /**
     * 身份验证结果反馈
     * 00: 提交认证成功
     * 其他: 提交认证失败并提示，type为open时可重新认证
     */
    public void showAuthResultDialog(String resultCode, String resultMsg, final String type) {
        if (TextUtils.equals(resultCode, "00")) {
            submitAuthResult(true, resultMsg);
        } else {
            submitAuthResult(false, resultMsg);
            DialogHelper.createConfirmDialog(context, "提示", "取消", "确定", resultMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if ("open".equals(type)) {
                        checkFaceCameraPermission();
                    }
                }
            }).show();
        }
    }

    /**
     * 提交认证结果
     *
     * @param isVerifySuccess true表示认证成功false表示未成功
     */
    public void submitAuthResult(final boolean isVerifySuccess, final String resultMsg) {
        BindCardBll.getInstance().submitAuthResult(isVerifySuccess, resultMsg, new ResponseCallback() {
            @Override
            public void onSuccess(ResultServices resultServices) {
                if (isVerifySuccess) {
                    if (resultServices.isSuccess()) {
                        ToastUtil.showToast(MemberInterestActivity.this,"恭喜您、认证成功");
                        TokenRefreshService.getInstance().loadCertificateInfo(false, null);
                        TokenRefreshService.getInstance().loadBusinessStatus(false,null);
                    } else {
                        // A rejected success submission shows the server's message with a retry
                        // option, which calls this method again with the same arguments.
                        showSubmitErrorDialog(isVerifySuccess, resultMsg, resultServices.retMsg);
                    }
                }
            }

            @Override
            public void onError(HttpConnectEvent httpConnectEvent) {
                if (isVerifySuccess) {
                    showSubmitErrorDialog(isVerifySuccess, resultMsg, "网络异常请稍后重试");
                }
            }
        }, isVerifySuccess, false);
    }

    /**
     * The confirm button resubmits the same result. Repeated failures keep reopening this dialog
     * until a submission succeeds or the user cancels.
     */
    public void showSubmitErrorDialog(final boolean isVerifySuccess, final String resultMsg, String subResultMsg) {
        DialogHelper.createConfirmDialog(context, "提示", "取消", "确定", subResultMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitAuthResult(isVerifySuccess, resultMsg);
            }
        }).show();
    }
}
