/*
 * Shows the merchant's identity-verification state and credit-card binding count, and runs a
 * liveness-photo verification flow. onCreate picks the verification view from the session's biopsy
 * flag. A result delivered to onActivityResult under request code 110 has its photo uploaded.
 * handleAuthResult maps the returned codes to a state and a follow-up action, and showAuthDialog
 * reports that state through submitAuthState, which refreshes the view on success. The bind-card
 * count is requested from the presenter on every onStart and written back through the BindCardView
 * callbacks updateBindCount and resetBindCount.
 */
package com.fenvetix.shoudanmax.activityMax.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.library.encryption.Base64Util;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeRouter;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeType;
import com.fenvetix.shoudanmax.bll.service.AmountRepository;
import com.fenvetix.shoudanmax.bll.service.bindcard.BindCardBll;
import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.fenvetix.shoudanmax.component.DialogHelper;
import com.fenvetix.shoudanmax.contract.BindCardView;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.fenvetix.shoudanmax.presenter.bindcard.BindCardPresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证服务
 */

public class AuthServiceActivity extends AppBaseActivity implements BindCardView{
    private ImageView ivGoAuth;
    private TextView tvAuthStatusMsg;
    private TextView tvAuthStatus;
    private TextView tvAuthExplainMsg;
    private TextView tvGoAuth;
    private LinearLayout llAuthNoPass;
    private TextView tvAuthUserNameMsg;
    private TextView tvAuthUserName;
    private LinearLayout llAuthUserMsg;
    private TextView tvAuthOpenDateMsg;
    private TextView tvAuthOpenDate;
    private LinearLayout llAuthOpenDateMsg;
    private LinearLayout llAuthPassed;

    /**
     * 绑卡相关参数
     */
    private RelativeLayout bindCardLayout;
    private ImageView ivGoBindList;
    private TextView tvBindCardTitle;
    private TextView tvBindCardStatus;
    private TextView tvBindCount;
    /**
     * Created in onCreate and used in onStart; the lifecycle runs onCreate first, so it is
     * non-null when loadBindCards is called.
     */
    private BindCardPresenter bindCardPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_service);
        setupNavigationBar();
        // initView must run before the lines below, which write to tvBindCount and
        // tvBindCardStatus; those fields stay null until it runs.
        initView();
        // 初始化绑卡数量视图
        Spanned html = Html.fromHtml("信用卡已绑定<font color='red'> - </font>张");
        tvBindCount.setText(html);
        tvBindCardStatus.setText("");
        tvBindCardStatus.setTextColor(Color.parseColor(""));
        bindCardPresenter = new BindCardPresenter(this,this);
        // Only the starting view: submitAuthState switches it to passed on a successful submit,
        // and showRetryDialog's first button switches it back to not passed.
        updateAuthView(AppSession.getInstance().getUserInfo().isBiopsy());
    }

    @Override
    protected void onStart() {
        // The count is loaded here rather than once in onCreate, so it is requested again whenever
        // the screen becomes visible, including on return from the bind-card screens.
        super.onStart();
        // 更新绑卡数量信息
        bindCardPresenter.loadBindCards(false);
    }

    private void setupNavigationBar() {
        setBarColour(getResources().getColor(R.color.white));
        setBarTextColorWhilte(false);
        navigationBar.setTitle("");
        navigationBar.setTitleTextColor(Color.parseColor(""));
        navigationBar.setBackText("");
        navigationBar.showBackButton();
        navigationBar.setNavBackground(R.color.white);
        navigationBar.setBottomImageVisibility(View.VISIBLE);
    }

    private void initView() {
        this.tvAuthStatusMsg = (TextView) this.findViewById(R.id.tv_auth_status_msg);
        this.tvAuthStatus = (TextView) this.findViewById(R.id.tv_auth_status);
        this.tvAuthExplainMsg = (TextView) this.findViewById(R.id.tv_auth_explain_msg);
        this.tvGoAuth = (TextView) this.findViewById(R.id.tv_go_auth);

        this.llAuthNoPass = (LinearLayout) this.findViewById(R.id.ll_auth_no_pass);

        this.tvAuthUserNameMsg = (TextView) this.findViewById(R.id.tv_auth_user_name_msg);
        this.tvAuthUserName = (TextView) this.findViewById(R.id.tv_auth_user_name);
        this.llAuthUserMsg = (LinearLayout) this.findViewById(R.id.ll_auth_user_msg);
        this.tvAuthOpenDateMsg = (TextView) this.findViewById(R.id.tv_auth_open_date_msg);
        this.tvAuthOpenDate = (TextView) this.findViewById(R.id.tv_auth_open_date);
        this.llAuthOpenDateMsg = (LinearLayout) this.findViewById(R.id.ll_auth_open_date_msg);
        this.llAuthPassed = (LinearLayout) this.findViewById(R.id.ll_auth_passed);
        // ivGoAuth gets no listener here; updateAuthView attaches or clears it depending on the
        // verification state.
        this.ivGoAuth = (ImageView) this.findViewById(R.id.iv_go_auth);
        this.ivGoBindList = (ImageView) this.findViewById(R.id.iv_go_bind_list);
        this.ivGoBindList.setOnClickListener(this);
        this.tvBindCardTitle = (TextView) this.findViewById(R.id.tv_bind_card_title);
        this.tvBindCardTitle.setOnClickListener(this);
        this.tvBindCardStatus = (TextView) this.findViewById(R.id.tv_bind_card_status);
        this.tvBindCardStatus.setOnClickListener(this);
        this.tvBindCount = (TextView) this.findViewById(R.id.tv_bind_count);
        this.tvBindCount.setOnClickListener(this);
        this.bindCardLayout = (RelativeLayout) this.findViewById(R.id.bindcard_layout);
        this.bindCardLayout.setOnClickListener(this);
    }

    /**
     * Toggles between the not-passed and passed panels. In the passed case it hides the open-date
     * text and shows the merchant's real name through MaskUtil.maskName.
     */
    private void updateAuthView(boolean bIsPass) {
        if (bIsPass) {
            tvAuthStatus.setTextColor(Color.parseColor(""));
            tvAuthStatus.setText("");
            llAuthNoPass.setVisibility(View.GONE);
            llAuthPassed.setVisibility(View.VISIBLE);
            tvAuthOpenDate.setVisibility(View.GONE);
            tvAuthUserName.setText(MaskUtil.maskName(AppSession.getInstance().getMerchantInfo().realName()));
            // Removing the listener means the verify icon no longer restarts the flow once
            // verification has passed.
            ivGoAuth.setOnClickListener(null);
        } else {
            tvAuthStatus.setTextColor(Color.parseColor(""));
            tvAuthStatus.setText("");
            llAuthNoPass.setVisibility(View.VISIBLE);
            llAuthPassed.setVisibility(View.GONE);
            // Only in this state does a tap on iv_go_auth reach onClick.
            ivGoAuth.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_go_auth:
                // When the merchant status equals 5, a restricted dialog is shown and
                // checkFaceCameraPermission is not called.
                if (AppSession.getInstance().getMerchantInfo().getMerchantStatus()==5){
                    DialogHelper.showAuthRestrictedDialog(this);
                    return;
                }
                checkFaceCameraPermission();
                break;
            case R.id.tv_bind_card_title:
            case R.id.tv_bind_card_status:
            case R.id.tv_bind_count:
            case R.id.bindcard_layout:
                // The same status check guards all four bind-card views, which share one target.
                if (AppSession.getInstance().getMerchantInfo().getMerchantStatus()==5){
                    DialogHelper.showBindCardRestrictedDialog(this);
                    return;
                }
                NativeRouter.getInstance().navigate(this, NativeType.BIND_CARD_LIST);
                break;
            // This case has no merchant-status check, and it navigates to BIND_CREDIT_CARD rather
            // than BIND_CARD_LIST.
            case R.id.iv_go_bind_list:
                // 跳转至信用卡绑定卡列表
                NativeRouter.getInstance().navigate(this, NativeType.BIND_CREDIT_CARD);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a non-OK result, or null data is ignored here apart from the
        // super call.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getBundleExtra("result");
                // A missing "result" bundle ends the flow silently, with no dialog and no submit.
                if (bundle != null) {
                    if (bundle.getBoolean("isLivePassed")) {
                        byte[] liveImage = bundle.getByteArray("spree");
                        if (liveImage != null) {
                            // Logs the image size in whole KiB through integer division. For
                            // example, 51200 bytes logs 50, and anything under 1024 bytes logs 0.
                            Logger.print("" + liveImage.length / 1024 + "");
                            uploadLiveImage(liveImage);
                        } else {
                            // Code "03" goes through handleAuthResult to showAuthDialog("01", msg,
                            // "open"). That submits a failed result and offers to run
                            // checkFaceCameraPermission again.
                            handleAuthResult("03", "", "认证失败，请按照规范动作操作。");
                            Logger.e("");
                        }

                    } else {
                        handleAuthResult("03", "", "认证失败，请按照规范动作操作。");
                        Logger.e("");
                    }
                }
            }
        }
    }

    private void uploadLiveImage(byte[] liveImage) {
        // The progress dialog is hidden at the start of both onResponse and onFailure, so every
        // outcome clears it.
        showProgressWithNoMsg();
        Logger.e("上传考拉征信照片~~");
        String merUserName = AppSession.getInstance().getMerchantInfo().realName();//商户姓名
        String merIdNum = AppSession.getInstance().getMerchantInfo().idCardNo();//身份证号
        String projectId ="AuthService";//项目编号
        // The photo bytes are encoded with the Base64.DEFAULT flags before being sent as a string
        // field.
        String photo = Base64Util.encodeToString(liveImage, Base64.DEFAULT);//base64照片
        AmountRepository.getInstance().uploadBiologyPhoto("business/verificationbiometrics/getBiologyKnow", merUserName, merIdNum, projectId, photo, new ResponseCallback() {
            @Override
            public void onResponse(ResultServices resultServices) {
                hideProgressDialog();
                if (resultServices.isSuccess()) {
                    String json = resultServices.retData;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws JSONException if any of the three keys is missing or
                        // the body is not an object. That case falls to the catch and is handled
                        // as code "04".
                        String idCardResult = jsonObject.getString("idCardResult");
                        String photoResult = jsonObject.getString("photoResult");
                        String resultMsg = jsonObject.getString("resultMeg");
                        handleAuthResult(idCardResult, photoResult, resultMsg);

                    } catch (JSONException e) {
                        // An empty message is passed, so the failure dialog opened by
                        // showAuthDialog shows no text.
                        handleAuthResult("04", "", "");

                    }

                } else {
                    handleAuthResult("04", "", "");
                    Logger.print(resultServices.retMsg);
                }


            }

            @Override
            public void onFailure(HttpConnectEvent httpConnectEvent) {
                hideProgressDialog();
                handleAuthResult("04", "", "");
                Logger.print(getString(R.string.socket_error));

            }
        });

    }

    /**
     * 处理认证结果
     *
     * @param idCardResult
     * @param photoResult
     * @param msg
     */
    private void handleAuthResult(String idCardResult, String photoResult, String msg) {

        // Only "00" together with photo "00" yields state "00" (pass). A photo mismatch yields
        // "01" with "open". Codes "01" and "02" yield "01" with "close". "03" and "04" yield "01"
        // with "open". Any other code, such as "05", drops the server message and yields "01" with
        // "close".
        if ("00".equals(idCardResult)) {
            if ("00".equals(photoResult)) {
                // 认证通过
                showAuthDialog("00", msg, "close");
            } else {
                // A failed photo check still offers the retry action, unlike "01" and "02".
                showAuthDialog("01", msg, "open");
            }
        } else if ("01".equals(idCardResult)) {
            // 认证不通过
            showAuthDialog("01", msg, "close");

        } else if ("02".equals(idCardResult)) {
            showAuthDialog("01", msg, "close");
        } else if ("03".equals(idCardResult)) {
            //身份验证失败，请重试
            showAuthDialog("01", msg, "open");
        } else if ("04".equals(idCardResult)) {
            //服务处理异常，请重试
            showAuthDialog("01", msg, "open");
        } else {
            // 身份验证失败，认证不通过
            showAuthDialog("01", "", "close");
        }

    }

    /**
     * 展示认证结果提示框
     *
     * @param authState
     * @param msg
     * @param action
     */
    public void showAuthDialog(String authState, String msg, final String action) {
        // A passing state only submits and shows no dialog here; the success toast comes from
        // submitAuthState's callback.
        if (TextUtils.equals(authState, "00")) {
            submitAuthState(true, msg);
        } else {
            // The failed result is submitted before the dialog is shown, and the dialog does not
            // wait for that request to finish.
            submitAuthState(false, msg);
            DialogHelper.showConfirmDialog(context, "", "",
                    "", msg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the "open" action lets this listener restart the flow; with
                            // "close" both listeners just dismiss.
                            if ("open".equals(action)) {
                                checkFaceCameraPermission();
                            }
                        }
                    }).show();
        }
    }


    /**
     * 提交认证结果
     *
     * @param bIsPass 是否通过
     */
    public void submitAuthState(final boolean bIsPass, final String msg) {
        // Always false here, so every submit from this screen sends the photo-ignore flag as
        // false.
        boolean bIgnorePhoto = false;
        // bIsPass is passed both as the first argument and again after the callback.
        BindCardBll.getInstance().submitAuthResult(bIsPass, msg, new ResponseCallback() {
            @Override
            public void onResponse(ResultServices resultServices) {
                // Responses to a failed submit are not acted on, whether they succeed or fail;
                // only passing submits update the view or offer a retry.
                if (bIsPass) {
                    if (resultServices.isSuccess()) {
                        ToastUtil.showToast(AuthServiceActivity.this, "恭喜您、认证成功");
                        updateAuthView(true);
                        // 重新加载个人信息
                        TokenRefreshService.getInstance().loadCertificateInfo(false, null);
                        /** 加载商户审核状态 */
                        TokenRefreshService.getInstance().loadBusinessStatus(false, null);
                    } else {
                        // A rejected pass shows the server's retMsg and lets the user resend the
                        // same arguments.
                        showRetryDialog(bIsPass, msg, resultServices.retMsg);
                    }
                }
            }

            @Override
            public void onFailure(HttpConnectEvent httpConnectEvent) {
                // On a network failure, the retry dialog for a pass carries an empty error text.
                if (bIsPass) {
                    showRetryDialog(bIsPass, msg, "");
                }

            }
        }, bIsPass, bIgnorePhoto);
    }

    /**
     * 提供重试
     *
     * @param bIsPass
     */
    public void showRetryDialog(final boolean bIsPass, final String msg, String errorMsg) {
        // The first listener resets the screen to the not-passed view, so the icon becomes
        // tappable again. The second listener resubmits.
        DialogHelper.showConfirmDialog(context, "", "",
                "", errorMsg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 展示失败的视图界面
                        updateAuthView(false);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Each retry calls submitAuthState again with the same values; a further
                        // failure opens another retry dialog, with no limit on attempts.
                        submitAuthState(bIsPass, msg);
                    }
                }).show();
    }

    //=======================================绑卡查询=============================================================

    /**
     * 查询绑卡数量
     *
     * @param result
     * @param <T>
     */
    @Override
    public <T> void updateBindCount(T result) {
        // A result that is not a List leaves both views unchanged, and so does null, since
        // instanceof is false for null.
        if (result instanceof List) {
            List entities = (List) result;
            if (entities.size() > 0) {
                // For a list of 3 cards, this renders "信用卡已绑定 3 张" with the number in green; an
                // empty list falls to the red "-" placeholder used in onCreate.
                String countDesc = "信用卡已绑定<font color='#47D340'> " + entities.size() + " </font>张";
                Spanned html = Html.fromHtml(countDesc);
                tvBindCount.setText(html);
                tvBindCardStatus.setText("");
                tvBindCardStatus.setTextColor(Color.parseColor(""));
            } else {
                // 初始化绑卡数量视图
                Spanned html = Html.fromHtml("信用卡已绑定<font color='red'> - </font>张");
                tvBindCount.setText(html);
                tvBindCardStatus.setText("");
                tvBindCardStatus.setTextColor(Color.parseColor(""));
            }
        }
    }


    @Override
    public void resetBindCount(String errorMsg) {
        // errorMsg is not shown; a failed load restores the same placeholder that onCreate and an
        // empty list use.
        Spanned html = Html.fromHtml("信用卡已绑定<font color='red'> - </font>张");
        tvBindCount.setText(html);
        tvBindCardStatus.setText("");
        tvBindCardStatus.setTextColor(Color.parseColor(""));
    }
}
