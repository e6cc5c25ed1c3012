/*
 * Runs the card-reader collection screen shared by concrete payment subclasses: it reads the
 * transaction from the launching intent, turns swiper process events into prompts, images and
 * retry dialogs, and starts either a PBOC or an MSC read. Once the reader's sign-up succeeds,
 * checkBrushBackStatus asks the server whether this reader may take card payments, then routes to
 * amount input, a merchant status dialog, a deposit payment or another screen. Trade responses
 * come in through the ResponseCallback methods, which set SUCCESS, FAILED or TIMEOUT on transInfo.
 * IC cards then go through second issuance and the TC upload before finishTransaction picks the
 * result page or a retry dialog. transInfo is the state every stage reads and writes, and it
 * travels in the intent to the result screens.
 */
package com.fenvetix.shoudanmax.activityMax.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.activity.BasePaymentActivity;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.platform.bean.BusinessConfig;
import com.fenvetix.platform.request.ApiRequest;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.ConnectionChecker;
import com.fenvetix.platform.common.TaskRunner;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultCallback;
import com.fenvetix.platform.response.ResultCallback2;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.swiper.devicemanager.SwiperInfo;
import com.fenvetix.platform.swiper.devicemanager.SwiperProcessState;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activity.payment.TradeUploadManager;
import com.fenvetix.shoudanmax.activity.payment.base.BaseTransInfo;
import com.fenvetix.shoudanmax.activity.payment.base.CollectionTransInfo;
import com.fenvetix.shoudanmax.activity.payment.base.MccProductBean;
import com.fenvetix.shoudanmax.activity.payment.base.TransResult;
import com.fenvetix.shoudanmax.activityMax.creditcardpayment.CreditPaymentInputActivity;
import com.fenvetix.shoudanmax.activityMax.main.MainActivity_Max;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeRouter;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeType;
import com.fenvetix.shoudanmax.activityMax.payment.collection.CollectionsAmountInputActivity;
import com.fenvetix.shoudanmax.activityMax.records.DrawOpenActivity;
import com.fenvetix.shoudanmax.component.DialogHelper;
import com.fenvetix.shoudanmax.component.VerticalListView;
import com.fenvetix.shoudanmax.util.ViewAnimator;
import com.fenvetix.ui.dialog.LoadingDialog;
import com.fenvetix.ui.dialog.MessageDialog;
import com.loopj.lakala.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款刷卡流程的公共部分，包含二次发卡处理
 */
public abstract class CommonPaymentCollectionActivity extends BasePaymentActivity implements ResponseCallback {
    /**
     * Set from the "lpmercd" field of the deposit info response, and used as the user number in
     * the deposit payment's additional message.
     */
    protected String merchantCode;
    // 交易数据
    protected BaseTransInfo transInfo;
    // 二次发卡管理器
    protected TradeUploadManager tradeUploader;
    // 视图控件
    protected TextView promptText;
    // 金额信息
    protected TextView amountText;
    // 失败原因
    protected TextView failedReasonText;
    protected LinearLayout failedLayout, imageLayout;
    protected ProgressBar progressBar;
    protected ImageView tipsImage;
    protected TextView secTitle;
    protected LinearLayout collectionLayout;
    protected TextView blueHintText;
    // 显示交易信息的列表
    protected VerticalListView confirmInfoList;
    /**
     * Industry id from whichever Parcelable extra is present, with DefaultBean checked before
     * CustomBean; it stays null when neither extra is passed.
     */
    public String productCode;
    /**
     * Copied from the "isCloudFlash" extra and passed on unchanged to the amount input screen.
     */
    private boolean cloudFlash = false;
    //是否可刷卡交易，00=可以、01=不可以
    protected boolean brushBackEnabled;
    //业务类型
    private String convenienceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_common_payment_collection);
        // tradeUploader is created after initUI; in this class it is first used when the TC upload
        // response or its network event arrives.
        initUI();

        tradeUploader = new TradeUploadManager();
    }

    /**
     * Its value is passed to confirmInfoList.bindData in initUI; subclasses override it to change
     * that argument.
     */
    protected boolean isShowConfirmInfo() {
        return true;
    }

    protected void initUI() {
        // Every value here comes from the launching intent. The "trans_info" extra must be
        // present, because transInfo is dereferenced below without a null check.
        cloudFlash = getIntent().getBooleanExtra("isCloudFlash", false);
        // Compared later with NativeType.CREDIT_PAYMENT so that credit payments are sent to their
        // own input screen once card payment is allowed.
        convenienceType = getIntent().getStringExtra("convenienType");//业务类型
        transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");
        if (getIntent().getParcelableExtra("DefaultBean") != null) {
            productCode = ((MccProductBean.RetDataBean.DefaultBean) getIntent().getParcelableExtra("DefaultBean")).getIndustryId();
        } else if (getIntent().getParcelableExtra("CustomBean") != null) {
            productCode = ((MccProductBean.RetDataBean.CustomBean) getIntent().getParcelableExtra("CustomBean")).getIndustryId();

        }

        confirmInfoList = (VerticalListView) findViewById(R.id.confirm_info);
        confirmInfoList.bindData(this, transInfo.getAccountItems(),
                isShowConfirmInfo(), getResources().getColor(R.color.white));
        // The swiper manager gets the same amount text that the amount label shows.
        swiperManagerHandler.setAmount(transInfo.getAmountText());

        navigationBar.setTitle(transInfo.getTypeName());

        promptText = (TextView) this.findViewById(R.id.prompt);
        promptText.setText(getString(R.string.connect_yout_card_reader));
        amountText = (TextView) findViewById(R.id.soukuan_acount);
        // The label is the yuan sign plus transInfo's amount text; onActivityResult and the
        // deposit dialog rebuild it the same way after the amount changes.
        amountText.setText("¥ " + transInfo.getAmountText());

        failedReasonText = (TextView) findViewById(R.id.failed_reason);
        failedLayout = (LinearLayout) findViewById(R.id.failed_layout);
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tipsImage = (ImageView) findViewById(R.id.tips_image);
        secTitle = (TextView) findViewById(R.id.sec_title);
        collectionLayout = (LinearLayout) findViewById(R.id.ll_collection);
        blueHintText = (TextView) findViewById(R.id.tv_blue);
        // Only these two views use this activity as their click listener, so onViewClick handles
        // just these two ids.
        int[] clickableIds = new int[]{R.id.goback_app, R.id.re_swip};
        TextView retry = (TextView) findViewById(R.id.re_swip);
        // The retry button reads "重新" (again) followed by the transaction title.
        retry.setText("重新" + transInfo.getTitle());
        for (int clickableId : clickableIds) {
            findViewById(clickableId).setOnClickListener(this);
        }

    }

    /**
     * After the base handling of the MSC read, the card type is stored on transInfo;
     * continueAfterResult later branches on it to decide whether second issuance runs.
     */
    @Override
    public void onMscProcessEnd(SwiperInfo swiperInfo) {
        super.onMscProcessEnd(swiperInfo);
        transInfo.setCardType(swiperInfo.getCardType());
    }

    /**
     * Same card type bookkeeping as onMscProcessEnd, for the path that requests the IC55 upload.
     */
    @Override
    public void onRequestUploadIC55(SwiperInfo result) {
        super.onRequestUploadIC55(result);
        transInfo.setCardType(result.getCardType());
    }

    @Override
    protected abstract void handleSwiperInfo(SwiperInfo result);

    /**
     * Going back opens the main screen without finishing this activity; retry goes through the
     * overridable retrySwipe.
     */
    @Override
    protected void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.goback_app) {
            Intent intent = new Intent(this, MainActivity_Max.class);
            startActivity(intent);
        } else if (viewId == R.id.re_swip) {
            retrySwipe();

        }
    }

    @Override
    protected void onResume() {
        // The slide-in animation on the prompt and the tips image is replayed on every resume,
        // with the same animation and values used by showPrompt and showTipsImage.
        ViewAnimator.with(this).setAnimation(R.anim.anim_right_into, 0).start(promptText);
        ViewAnimator.with(this).setAnimation(R.anim.anim_right_into, 200).start(tipsImage);
        super.onResume();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * A hook that subclasses can override; by default it restarts the card read with the current
     * amount.
     */
    protected void retrySwipe() {
        startCardSwipe();
    }

    protected void showProgressDialog() {
        // Posted to the UI thread so that callers on other threads, such as network callbacks, can
        // use it. One loading dialog is created lazily and reused for all later calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = DialogHelper.createLoadingDialog(CommonPaymentCollectionActivity.this);
                }
                progressDialog.show();

            }
        });
    }

    /**
     * The shared loading dialog. It is created by showProgressDialog and dismissed by
     * dismissProgressDialog, and both touch it only on the UI thread.
     */
    LoadingDialog progressDialog;

    protected void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from dismissing is logged and not rethrown, so finishTransaction
                // still goes on to navigation.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();

                    }
                } catch (Exception e) {
                    Logger.logException(e);

                }
            }
        });
    }

    /**
     * 交易成功时上传二次发卡结果，否则直接结束交易
     */
    @Override
    public void requestUploadTc(final SwiperInfo result) {
        // Only a SUCCESS result uploads the TC; FAILED and TIMEOUT end the transaction at once.
        // The Logger "<AS>" tags mark which path reached finishTransaction.
        if (transInfo.getTransResult() == TransResult.SUCCESS) {
            sendTcRequest(result);
        } else {
            Logger.print("<AS>", "A1");

            finishTransaction();
        }
    }


    /**
     * 二次发卡结果（TC）的上传请求
     */
    private void sendTcRequest(final SwiperInfo result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request is built and executed on the UI thread. It posts busid TCCHK to
                // "v1.0/trade" with the reader KSN, the user's mobile and the TC data from the
                // reader result.
                final ApiRequest request = ApiRequest.create("v1.0/trade", HttpRequest.RequestMethod.POST);
                RequestParams params = request.getParams();
                params.put("busid", "TCCHK");
                params.put("termid", ApplicationEx.getInstance().getSession().getCurrentKSN());
                params.put("mobile", AppSession.getInstance().getUserInfo().mobile());
                params.put("cardtype", "2");
                params.put("series", ConnectionChecker.getSeries());
                params.put("tdtm", ConnectionChecker.getTdtm());
                params.put("tcicc55", result.getTcIcc55());
                params.put("scpic55", result.getScpicc55());
                params.put("tcvalue", result.getTcValue());

                // The async flag decides how the original trade is referenced. With flag 1, only
                // its sid is sent. With any other value, the sid is sent as srcsid together with
                // the sytm and sysref stored from the trade response.
                if (transInfo.getTcAsyncFlag() == 1) {
                    params.put("sid", transInfo.getSid());
                } else {
                    params.put("srcsid", transInfo.getSid());
                    params.put("sytm", transInfo.getSytm());
                    params.put("sysref", transInfo.getSysref());
                }

                // The flag is sent as well, so the server handles the upload in the same mode that
                // picked the fields above.
                params.put("tc_asyflag", transInfo.getTcAsyncFlag());
                params.put("posemc", "1");
                params.put("hsmtrade", "02");
                params.put("acinstcode", transInfo.getAcinstcode());
                request.setCallback(new ResponseCallback() {
                    @Override
                    public void onResponse(ResultServices resultServices) {
                        // 异步上传时，根据返回结果更新交易状态
                        if (transInfo.getTcAsyncFlag() == 1) {

                            // In async mode this response decides the final result: a timeout
                            // gives TIMEOUT, retCode "000000" gives SUCCESS, and any other code
                            // gives FAILED. In sync mode transInfo keeps the result set by
                            // handleTradeResult.
                            if (resultServices.isTimeout()) {
                                transInfo.setTransResult(TransResult.TIMEOUT);
                            } else {
                                transInfo.setTransResult("000000".equals(resultServices.retCode)
                                        ? TransResult.SUCCESS : TransResult.FAILED);
                            }

                            // If retData parses, sysref, sytm and sid are overwritten, and a
                            // missing field becomes an empty string through optString. If parsing
                            // fails, the previous values stay.
                            try {
                                JSONObject jsonObject = new JSONObject(resultServices.retData);
                                transInfo.setSysref(jsonObject.optString("sysref"));
                                transInfo.setSytm(jsonObject.optString("sytm"));
                                transInfo.setSid(jsonObject.optString("sid"));
                            } catch (JSONException e) {
                            }
                            transInfo.setMsg(resultServices.retMsg);
                        }
                        // The finish listener is set before upload, so finishTransaction runs when
                        // the uploader reports completion. This happens in both modes once a
                        // response arrives.
                        tradeUploader.setOnFinishListener(new TradeUploadManager.UploadFinishListener() {
                            @Override
                            public void onFinish() {
                                Logger.print("<AS>", "A2");
                                finishTransaction();
                            }
                        });
                        tradeUploader.upload();
                    }

                    @Override
                    public void onHttpEvent(HttpConnectEvent httpConnectEvent) {
                        // On a network event, async mode marks the trade TIMEOUT. Sync mode keeps
                        // the earlier result and stores the TC data through saveTcRecord with the
                        // trade's sid, reader KSN, sytm, sysref and acinstcode.
                        if (transInfo.getTcAsyncFlag() == 1) {
                            transInfo.setTransResult(TransResult.TIMEOUT);

                        } else {
                            tradeUploader.saveTcRecord("TCCHK", result.getIcc55(),
                                    result.getScpicc55(), result.getTCValue(), transInfo.getSid(),
                                    ApplicationEx.getInstance().getSession().getCurrentKSN(),
                                    transInfo.getSytm(), transInfo.getSysref(), transInfo.getAcinstcode());
                        }
                        Logger.print("<AS>", "A3");
                        // Both modes end the transaction here without waiting for the uploader.
                        finishTransaction();

                    }
                });
                request.execute();
            }
        });
    }

    /**
     * 进行交易完成后结果页面的跳转
     */
    public void gotoResultPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The launching intent is reused, so its original extras go along with the updated
                // trans_info. finish() keeps back navigation from returning to the reader screen.
                Intent intent = getIntent();
                intent.putExtra("trans_info", transInfo);

                // Transactions that need a PIN go to the signature screen; all others go straight
                // to the confirmation screen.
                if (transInfo.isPinRequired()) {
                    intent.setClass(CommonPaymentCollectionActivity.this, BillSignatureActivity.class);
                } else {
                    intent.setClass(CommonPaymentCollectionActivity.this, ConfirmResultActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 超时结果的页面跳转
     */
    public void gotoTimeoutResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // TIMEOUT is forced here, so the confirmation screen always shows a timeout even
                // when this is called without the result being set first.
                transInfo.setTransResult(TransResult.TIMEOUT);
                Intent intent = getIntent();
                intent.putExtra("trans_info", transInfo);
                intent.setClass(CommonPaymentCollectionActivity.this, ConfirmResultActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    protected void startCardSwipe() {
        // Without a swiper manager the read is skipped and only a log line is written, so the
        // screen keeps waiting.
        if (swiperManagerHandler == null) {
            Logger.print("Swiper Manger handler = Null");
            return;
        }
        // Amount and title are read on the calling thread before the read is handed to TaskRunner.
        final String amount = transInfo.getAmountText();
        final String title = transInfo.getTypeName();

        TaskRunner.execute("start swipe", new Runnable() {
            @Override
            public void run() {
                // A printable-receipt transaction starts the PBOC read; any other starts the MSC
                // read.
                if (transInfo.isReceiptPrintable()) {
                    swiperManagerHandler.startPboc(title, amount);
                } else {
                    swiperManagerHandler.startMsc(title, amount);
                }
            }
        });
    }

    protected void showPrompt(String prompt) {
        // The animation is replayed on each call so that every new prompt slides in.
        promptText.setText(prompt);
        ViewAnimator.with(this).setAnimation(R.anim.anim_right_into, 0).start(promptText);
    }

    protected void showFailedLayout() {
        // This hides failedLayout and shows imageLayout. It is called when the reader starts
        // waiting for a card.
        failedLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);
    }

    protected void setProgressVisible(boolean show) {
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout, so hiding it
        // does not shift the other views.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        progressBar.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 显示提示图片
     */
    protected void showTipsImage(int drawableId) {
        // Like showPrompt, this replays the slide-in animation so that each image change is
        // visible.
        tipsImage.setImageDrawable(getResources().getDrawable(drawableId));
        ViewAnimator.with(this).setAnimation(R.anim.anim_right_into, 200).start(tipsImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the amount input screen started by checkBrushBackStatus. A rejected
        // result closes this screen. Otherwise the returned amount is stored, which requires
        // transInfo to be a CollectionTransInfo, and the read starts.
        if (requestCode == 1) {
            boolean isReject = data.getBooleanExtra("isReject", false);
            if (isReject) {
                finish();
                return;
            }
            ((CollectionTransInfo) transInfo).setAmount(data.getStringExtra("amount"));
            // The collection layout replaces the blue hint once an amount is known, and the label
            // is rebuilt from the new amount.
            collectionLayout.setVisibility(View.VISIBLE);
            blueHintText.setVisibility(View.GONE);
            amountText.setText("¥ " + transInfo.getAmountText());
            startCardSwipe();
        }
    }

    @Override
    public void onProcessEvent(SwiperProcessState event, SwiperInfo swiperInfo) {
        Logger.print("CommonPayment", event.toString());

        // Each reader event maps to a prompt, an image or a dialog; events not listed here change
        // nothing on screen.
        switch (event) {
            case DEVICE_PLUGGED:
                showPrompt(getString(R.string.detect_card_connected));

                break;
            case DEVICE_UNPLUGGED:
                showPrompt(getString(R.string.dis_connect));
                showTipsImage(R.drawable.pic_smsb);
                break;
            case WAITING_FOR_CARD_SWIPE:
                showFailedLayout();
                setProgressVisible(false);
                // Waiting for a card turns the prompt orange. isPbocSupported chooses between the
                // swipe-or-insert text and image and the swipe-only ones.
                promptText.setTextColor(getResources().getColor(R.color.orange_ff8308));
                String prompt;
                int drawableId;
                if (swiperManagerHandler.isPbocSupported()) {
                    prompt = getString(R.string.use_card_reader_swip_or_insert);
                    drawableId = R.drawable.pic_sk1;
                } else {
                    prompt = getString(R.string.use_card_reader_swipe);
                    drawableId = R.drawable.fenvetix_swipe_only;
                }
                showPrompt(prompt);
                showTipsImage(drawableId);
                break;
            case SWIPE_END:
                // At the end of a swipe only the masked PAN is recorded; the card type arrives
                // through onMscProcessEnd or onRequestUploadIC55.
                transInfo.setMaskedPan(swiperInfo.getMaskedPan());
                break;
            case WAITING_FOR_PIN_INPUT:
                showTipsImage(R.drawable.pic_srmm);
                showPrompt(getString(R.string.use_card_reader_input_pwd));
                break;
            case ONLINE_VALIDATING:
                showPrompt(getString(R.string.verifacting_your_device));
                break;
            case SIGN_UP_FAILED:
                showPrompt(getString(R.string.device_verifaction_not_pass));
                break;
            case NEW_DEVICE:
                showPrompt(getString(R.string.new_device));
                break;
            case BINDING:
                showPrompt(getString(R.string.binding));
                break;
            case SIGN_UP_SUCCESS:
                // This event does not start a read itself. Reads start only after
                // checkBrushBackStatus and the amount or deposit step that follows it.
                showPrompt(getString(R.string.device_verifaction_passed));
                //设备验证通过后检查是否可刷卡交易
                checkBrushBackStatus();

                break;
            case SEARCHING:
                showPrompt(getString(R.string.searing_bluetooth_device));
                break;
            case PIN_INPUT_COMPLETE:
                showPrompt(getString(R.string.now_transacting));
                break;
            case RND_ERROR:
                // A data error, a PIN timeout and a swipe timeout each show a dialog that lets the
                // user cancel or retry.
                showPrompt(getString(R.string.pwd_error_and_reswip));
                showDataErrorDialog();
                break;
            case PIN_INPUT_TIMEOUT:
                showPrompt(getString(R.string.pwd_input_time_out));
                showPinTimeoutDialog();
                break;
            case SWIPE_TIMEOUT:
                showSwipeTimeoutDialog();
                showPrompt(getString(R.string.swiper_time_out));
                break;
            case ON_FALL_BACK:
                // Fallback either downgrades the read or asks for the card to be inserted again,
                // depending on the app config.
                handleFallBack();
                break;
            case QPBOC_DENIED:
                showQpbocDeniedDialog();
                break;
        }
    }

    /**
     * 查询押金信息
     */
    private void queryDepositInfo(final String result) {
        // Called only when card payment is not allowed. result is the message from the status
        // check and becomes the deposit dialog's text.
        ApiRequest request = ApiRequest.create(CommonPaymentCollectionActivity.this, "/v1.0/brushBack/brushBackBusInfo",
                HttpRequest.RequestMethod.POST, true);
        request.setCallback(new ResultCallback(false, new ResultCallback2() {
            @Override
            public void onResponse(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultServices.retData);
                        // getString throws when any of the three fields is missing, so a response
                        // missing depositAmt, depositDescription or lpmercd ends in the parse
                        // error dialog.
                        String depositAmt = jsonObject.getString("depositAmt");
                        String depositDescription = jsonObject.getString("depositDescription");
                        merchantCode = jsonObject.getString("lpmercd");
                        showDepositDialog(result, depositAmt);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlertDialog("解析错误");
                    }
                } else {
                    showAlertDialog(resultServices.retMsg);
                }
            }

            @Override
            public void onHttpEvent(HttpConnectEvent httpConnectEvent) {
                showAlertDialog("网络请求失败");
            }
        }));
        request.execute();
    }

    public void checkBrushBackStatus() {
        ApiRequest request = ApiRequest.create(CommonPaymentCollectionActivity.this, "v1.0/brushBack/isDeposit",
                HttpRequest.RequestMethod.POST, true);
        RequestParams params = request.getParams();
        // The reader KSN is sent as psamNo, so the status applies to the currently connected
        // reader.
        params.put("psamNo", ApplicationEx.getInstance().getSession().getCurrentKSN());

        request.setCallback(false, new ResponseCallback() {
            @Override
            public void onResponse(ResultServices resultServices) {
                if (resultServices.isSuccess()) {
                    try {
                        JSONObject resultJson = new JSONObject(resultServices.retData);
                        String isBrushBack = resultJson.getString("isBrushBack");
                        // An empty or missing message is replaced with the default text asking the
                        // user to pay the VIP membership fee.
                        String message = resultJson.optString("message", "");
                        if (TextUtils.isEmpty(message)) {
                            message = "您尚未缴纳VIP会员费，请您先缴纳会员费才能继续使用服务。";
                        }
                        // "00" allows card payment and "01" denies it, as the field comment says.
                        // Any other value shows a busy alert and stops, leaving brushBackEnabled
                        // unchanged.
                        if (isBrushBack.equals("00")) {
                            brushBackEnabled = true;
                        } else if (isBrushBack.equals("01")) {
                            brushBackEnabled = false;
                        } else {
                            showAlertDialog("系统繁忙请稍后重试");
                            return;
                        }

                        if (brushBackEnabled) {
                            // When allowed, credit payments go to their own input screen and this
                            // one closes. For other types the merchant config decides what happens
                            // next.
                            if (NativeType.CREDIT_PAYMENT.getValue().equals(convenienceType)) {
                                startActivity(new Intent(CommonPaymentCollectionActivity.this, CreditPaymentInputActivity.class));
                                finish();
                            } else {
                                // If swiping is switched on, a merchant that may swipe gets the
                                // amount input screen for request code 1. A merchant with the
                                // swipe code on gets showMerchantSwipeDialog. Any other merchant
                                // only sees merchantSwipeMessage in an alert.
                                if (AppSession.getInstance().getMerchantConfig().isSwipeOn()) {
                                    if (AppSession.getInstance().getMerchantConfig().isMerchantSwipe()) {
                                        startActivityForResult(new Intent(CommonPaymentCollectionActivity.this, CollectionsAmountInputActivity.class).putExtra("isCloudFlash", cloudFlash), 1);
                                    } else if (AppSession.getInstance().getMerchantConfig().isMerchantSwipeCodeOn()) {
                                        showMerchantSwipeDialog(CommonPaymentCollectionActivity.this, AppSession.getInstance().getMerchantConfig().merchantSwipeMessage());
                                    } else {
                                        String code = AppSession.getInstance().getMerchantConfig().getBusinessConfig().getBusinessStatus().getMerchantSwipe().getCode();
                                        if ("04".equals(code)) {
                                            showAlertDialog(AppSession.getInstance().getMerchantConfig().merchantSwipeMessage());
                                        } else {
                                            showAlertDialog(AppSession.getInstance().getMerchantConfig().merchantSwipeMessage());
                                        }
                                    }
                                } else {
                                    // If swiping is switched off, the config's swipe-off message
                                    // is shown, and its OK button returns to the main screen.
                                    showAlertDialog(AppSession.getInstance().getMerchantConfig().getSwipeOffMessage());
                                }
                            }
                        } else {
                            // When not allowed, the deposit info is fetched, and the user may turn
                            // this collection into a deposit payment.
                            queryDepositInfo(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlertDialog("解析错误");
                    }
                } else {
                    showAlertDialog(resultServices.retMsg);
                }
            }

            @Override
            public void onHttpEvent(HttpConnectEvent httpConnectEvent) {
                showAlertDialog("网络请求失败");
            }
        });
        request.execute();
    }


    /**
     * A protected hook so subclasses can change how a fallback read is downgraded.
     */
    protected void downGradeSwipe() {
        swiperManagerHandler.downGradeSwipe();
    }

    private void handleFallBack() {
        // The current user's app config decides whether a failed IC read may fall back to a
        // downgraded read.
        if (ApplicationEx.getInstance().getCurrentUser().getAppConfig().isIcDownEnabled()) {
            downGradeSwipe();
        } else {
            showIcReadFailedDialog();
        }
    }

    private void showQpbocDeniedDialog() {
        MessageDialog qpbocDeniedDialog = new MessageDialog();
        qpbocDeniedDialog.setTitle("提示");
        qpbocDeniedDialog.setButtons(new String[]{ApplicationEx.getInstance().getString(R.string.cancel), ApplicationEx.getInstance().getString(R.string.button_ok)});
        qpbocDeniedDialog.setMessage("读卡失败，请重新挥卡");
        qpbocDeniedDialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View targetView, int buttonIndex) {
                super.onButtonClick(dialog, targetView, buttonIndex);
                dialog.dismiss();
                // Button 0 (cancel) closes the screen; button 1 (OK) starts a fresh read.
                // showIcReadFailedDialog uses the same mapping.
                switch (buttonIndex) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        startCardSwipe();
                        break;
                }
            }
        });
        qpbocDeniedDialog.show(getSupportFragmentManager());
    }


    private void showIcReadFailedDialog() {
        MessageDialog icReadFailedDialog = new MessageDialog();
        icReadFailedDialog.setTitle("提示");
        icReadFailedDialog.setButtons(new String[]{ApplicationEx.getInstance().getString(R.string.cancel), ApplicationEx.getInstance().getString(R.string.button_ok)});
        icReadFailedDialog.setMessage("读取IC卡信息失败，请重新插卡后点击确认");
        icReadFailedDialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View targetView, int buttonIndex) {
                super.onButtonClick(dialog, targetView, buttonIndex);
                dialog.dismiss();
                switch (buttonIndex) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        startCardSwipe();
                        break;
                }
            }
        });
        icReadFailedDialog.show(getSupportFragmentManager());
    }

    protected void showSwipeTimeoutDialog() {
        MessageDialog retryDialog = new MessageDialog();
        retryDialog.setMessage("刷卡超时, 请重新刷卡");
        retryDialog.setTitle("提示");
        retryDialog.setButtons(new String[]{"取消", "确定"});
        retryDialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View targetView, int buttonIndex) {
                // Cancel closes the screen and OK restarts the whole read; the dialog is dismissed
                // after the action.
                switch (buttonIndex) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        startCardSwipe();
                        break;
                }
                dialog.dismiss();
            }
        });
        retryDialog.show(getSupportFragmentManager());
    }

    protected void showPinTimeoutDialog() {
        MessageDialog retryDialog = new MessageDialog();
        retryDialog.setMessage("密码输入超时, 请重新输密");
        retryDialog.setTitle("提示");
        retryDialog.setButtons(new String[]{"取消", "确定"});
        retryDialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View targetView, int buttonIndex) {
                // Unlike the other retry dialogs, OK here restarts only PIN entry on the reader
                // and not a new card read.
                switch (buttonIndex) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        swiperManagerHandler.startInputPin();
                        break;
                }
                dialog.dismiss();
            }
        });
        retryDialog.show(getSupportFragmentManager());
    }

    protected void showDataErrorDialog() {
        MessageDialog retryDialog = new MessageDialog();
        retryDialog.setMessage("数据异常, 请重新刷卡");
        retryDialog.setTitle("提示");
        retryDialog.setButtons(new String[]{"取消", "确定"});
        retryDialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View targetView, int buttonIndex) {
                // The data error dialog restarts the whole read on OK, not just PIN entry.
                switch (buttonIndex) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        startCardSwipe();
                        break;
                }
                dialog.dismiss();
            }
        });
        retryDialog.show(getSupportFragmentManager());
    }

    /**
     * 解析后台返回结果并保存
     *
     * @param resultServices 后台返回内容
     */
    protected void handleTradeResult(ResultServices resultServices) {
        // Success keeps retData for the result pages. On failure, a timeout keeps no message while
        // other failures keep retMsg for the retry dialog.
        if (resultServices.isSuccess()) {
            transInfo.setTransResult(TransResult.SUCCESS);
            transInfo.setRetData(resultServices.retData);
        } else {
            if (resultServices.isTimeout()) {
                transInfo.setTransResult(TransResult.TIMEOUT);
            } else {
                transInfo.setTransResult(TransResult.FAILED);
                transInfo.setMsg(resultServices.retMsg);
            }
        }

        continueAfterResult();
    }

    /**
     * 交易处理完成的后续处理：IC卡进行二次发卡，否则直接结束交易
     */
    protected void continueAfterResult() {
        // IC cards pass the outcome, the IC55 data and the second issuance data to
        // startSecondIssuance while the progress dialog shows. In this class their transaction
        // ends through requestUploadTc. Other card types finish at once.
        if (transInfo.getCardType() == SwiperInfo.CardType.ICCard) {
            showProgressDialog();
            startSecondIssuance(transInfo.getTransResult() == TransResult.SUCCESS, transInfo.getIcc55(), transInfo.getSecondIssuanceData());
        } else {
            Logger.print("<AS>", "A4");

            finishTransaction();
        }
    }

    /**
     * 交易完成
     */
    protected void finishTransaction() {

        // The loading dialog is dismissed first, so it never stays over the result page or the
        // retry dialog.
        dismissProgressDialog();

        // SUCCESS opens the result page, FAILED shows the retry dialog with the stored message,
        // and TIMEOUT opens the timeout result; a value outside these three leaves the screen as
        // it is.
        switch (transInfo.getTransResult()) {
            case SUCCESS:
                gotoResultPage();
                break;
            case FAILED:
                final String msg = transInfo.getMsg();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRetryDialog(msg);
                    }
                });
                break;
            case TIMEOUT:
                gotoTimeoutResult();
                break;
        }
    }

    @Override
    public void onResponse(ResultServices resultServices) {
        handleTradeResult(resultServices);
    }

    @Override
    public void onHttpEvent(HttpConnectEvent httpConnectEvent) {
        // An ERROR event counts as a failed trade with the HTTP error text, and any other event
        // counts as a timeout. Both still go through continueAfterResult, so IC cards run second
        // issuance after a network failure too.
        dismissProgressDialog();

        if (httpConnectEvent == HttpConnectEvent.ERROR) {
            transInfo.setTransResult(TransResult.FAILED);
            transInfo.setMsg(getString(R.string.http_error));
        } else {
            transInfo.setTransResult(TransResult.TIMEOUT);
        }

        continueAfterResult();
    }

    public void toast(String msg) {
        // A null message is ignored so that no empty toast is shown.
        if (msg == null) {
            return;
        }
        ToastUtil.show(this, msg);
    }

    public void toastInternetError() {
        ToastUtil.show(this, getString(R.string.socket_fail));
    }

    /**
     * Cancel opens the main screen without finishing this one, and retry starts a new read. msg is
     * whatever handleTradeResult or onHttpEvent stored.
     */
    private void showRetryDialog(String msg) {
        MessageDialog updateAlertDialog = new MessageDialog();
        updateAlertDialog.setTitle("提示");
        updateAlertDialog.setButtons(new String[]{"取消", "重试"});
        updateAlertDialog.setMessage(msg);
        updateAlertDialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View targetView, int buttonIndex) {
                super.onButtonClick(dialog, targetView, buttonIndex);
                dialog.dismiss();
                switch (buttonIndex) {
                    case 0:
                        startActivity(new Intent(CommonPaymentCollectionActivity.this, MainActivity_Max.class));
                        break;
                    case 1:
                        startCardSwipe();
                        break;
                }
            }
        });
        updateAlertDialog.show(getSupportFragmentManager());

    }


    /**
     * 显示弹出框
     */
    private void showAlertDialog(String msg) {
        // A single OK button that opens the main screen. It is used for every server, parse and
        // status error in the card payment and deposit checks.
        MessageDialog updateAlertDialog = new MessageDialog();
        updateAlertDialog.setTitle("提示");
        updateAlertDialog.setButtons(new String[]{"确定"});
        updateAlertDialog.setMessage(msg);
        updateAlertDialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View targetView, int buttonIndex) {
                super.onButtonClick(dialog, targetView, buttonIndex);
                dialog.dismiss();
                switch (buttonIndex) {
                    case 0:
                        startActivity(new Intent(CommonPaymentCollectionActivity.this, MainActivity_Max.class));
                        break;
                }
            }
        });
        updateAlertDialog.show(getSupportFragmentManager());
    }

    /**
     * 显示收款押金缴纳弹出框
     */
    private void showDepositDialog(String msg, final String amount) {
        // The single button turns this collection into a deposit payment. It sets the amount to
        // depositAmt, adds merchantCode as the user number and relabels the trade. This requires
        // transInfo to be a CollectionTransInfo.
        MessageDialog updateAlertDialog = new MessageDialog();
        updateAlertDialog.setTitle("提示");
        updateAlertDialog.setButtons(new String[]{"去缴会员费"});
        updateAlertDialog.setMessage(msg);
        updateAlertDialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View targetView, int buttonIndex) {
                super.onButtonClick(dialog, targetView, buttonIndex);
                dialog.dismiss();
                switch (buttonIndex) {
                    case 0:
                        ((TextView) findViewById(R.id.tv_type)).setText("金额");
                        ((CollectionTransInfo) transInfo).setAmount(amount);
                        ((CollectionTransInfo) transInfo).setAdditionalMsg("用户号:" + merchantCode);
                        ((CollectionTransInfo) transInfo).setTransTypeLabel("收款");
                        ((CollectionTransInfo) transInfo).setTradeName("交押金");
                        ((CollectionTransInfo) transInfo).setDisplayTitle("交押金");
                        ((CollectionTransInfo) transInfo).setRemark("交押金");
                        // The deposit amount is then shown the same way as after amount input, and
                        // the read starts with it.
                        collectionLayout.setVisibility(View.VISIBLE);
                        blueHintText.setVisibility(View.GONE);
                        amountText.setText("¥ " + transInfo.getAmountText());
                        startCardSwipe();

                        break;
                }
            }
        });
        updateAlertDialog.show(getSupportFragmentManager());
    }

    /**
     * 商户端开关显示弹出框
     */
    private void showMerchantSwipeDialog(Context context, String msg) {
        // Cancel returns to the main screen and closes this one. Confirm routes on the merchant
        // swipe status code from the business config.
        MessageDialog merchantSwipeDialog = new MessageDialog();
        merchantSwipeDialog.setMessage(msg);
        merchantSwipeDialog.setTitle("提示");
        merchantSwipeDialog.setButtons(new String[]{"取消", "确定"});

        merchantSwipeDialog.setOnButtonClickListener(new MessageDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(MessageDialog dialog, View targetView, int buttonIndex) {
                switch (buttonIndex) {
                    case 0:
                        dialog.dismiss();
                        startActivity(new Intent(CommonPaymentCollectionActivity.this, MainActivity_Max.class));
                        finish();
                        break;
                    case 1:
                        dialog.dismiss();
                        BusinessConfig configMs = AppSession.getInstance().getMerchantConfig().getBusinessConfig();
                        // Code "01" opens DrawOpenActivity when isD0Map allows it, or shows the D0
                        // map message otherwise. "02" opens the auth service, "03" opens account
                        // update, and any other code opens the main screen without finishing.
                        if ("01".equals(configMs.getBusinessStatus().getMerchantSwipe().getCode())) {
                            if (AppSession.getInstance().getMerchantConfig().isD0Map()) {
                                context.startActivity(new Intent(context, DrawOpenActivity.class));
                                finish();
                            } else {
                                showAlertDialog(AppSession.getInstance().getMerchantConfig().getD0MapMessage());
                            }
                        } else if ("02".equals(configMs.getBusinessStatus().getMerchantSwipe().getCode())) {
                            NativeRouter.getInstance().open(CommonPaymentCollectionActivity.this, NativeType.AUTH_SERVICE);
                            finish();
                        } else if ("03".equals(configMs.getBusinessStatus().getMerchantSwipe().getCode())) {
                            NativeRouter.getInstance().open(CommonPaymentCollectionActivity.this, NativeType.UPDATE_ACCOUNT);
                            finish();
                        } else {
                            startActivity(new Intent(CommonPaymentCollectionActivity.this, MainActivity_Max.class));
                        }
                        break;

                }
            }
        });
        // context is cast to FragmentActivity to reach its fragment manager; the only caller
        // passes this activity.
        merchantSwipeDialog.show(((FragmentActivity) context).getSupportFragmentManager());
    }


}
