/*
 * Abstract base screen for a card-reader payment. onCreate reads the transaction, views and
 * optional membership package from the launching intent. startSwipe then arms the reader on a
 * background executor. Reader callbacks (onStateChanged, onCardSwiped, onIcCardRead,
 * onIcProcessComplete) update the prompt text and image, record card data into transInfo, and show
 * retry or cancel dialogs. Network callbacks (onResult, onConnectEvent) write a TransResult into
 * transInfo and call handleSwipeResult. For IC cards that method hands issuer processing to the
 * executor; for other cards it calls showTransResult, which picks the next screen, a retry dialog
 * or the timeout handler. transInfo and the inherited deviceManager are the state every path
 * shares.
 */
package com.dorledex.swiper.activity;

import app.util.StringHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.ui.component.VerticalListView;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.module.base.exception.ModuleNoRegisterException;
import com.newland.mtype.ModuleType;
import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.ResultServices;
import com.dorledex.swiper.R;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.bean.MccProductBean;
import com.dorledex.swiper.bean.trade.BaseTransInfo;
import com.dorledex.swiper.bean.trade.CollectionTransInfo;
import com.dorledex.swiper.bean.trade.TransResult;
import com.dorledex.swiper.bean.vip.VIPPackageBean;
import com.dorledex.swiper.devicemanager.SwiperDeviceManager;
import com.dorledex.swiper.devicemanager.SwiperInfo;
import com.dorledex.swiper.devicemanager.SwiperProcessState;

import config.BusinessFactory;

import java.util.Objects;

import app.protocol.SdkUtils;

import app.swiper.callback.BrushBackCheckCallback;
import app.swiper.callback.CommonPaymentCancelListener;
import app.swiper.callback.CommonPaymentDismissFirstListener;
import app.swiper.callback.CommonPaymentExitDialogListener;
import app.swiper.callback.CommonPaymentFinishFirstListener;
import app.swiper.callback.CommonPaymentHomeListener;
import app.swiper.callback.CommonPaymentQuitListener;
import app.swiper.callback.DepositDialogListener;
import app.swiper.callback.DismissProgressRunnable;
import app.swiper.callback.IssuanceResponseRunnable;
import app.swiper.callback.NextScreenRunnable;
import app.swiper.callback.PaymentChoiceDialogListener;
import callback.RndErrorDialogListener;
import app.swiper.callback.ShowProgressRunnable;
import app.swiper.callback.TcCheckRequestRunnable;
import app.swiper.callback.TimeoutResultRunnable;

import push.PushSupport;

import dialog.CommonDialogFragment;
import widget.LoadingDialog;

import registry.ModuleManager;
import registry.ModuleRegistry;

import swiperdriver.SwiperDriver;

import receipt.ReceiptHelper;

import executor.TaskExecutor;

/**
 * 通用支付界面
 */
public abstract class CommonPaymentCollectionActivity extends BasePaymentActivity implements
        HttpListener, View.OnClickListener {

    /**
     * Created at the end of onCreate, so it is null until onCreate has finished.
     */
    public ReceiptHelper receiptHelper;

    /**
     * Deserialized from the "trans_info" extra in onCreate. Every reader and network callback
     * reads or writes its card type, result and message. onActivityResult casts it to
     * CollectionTransInfo, so for request code 1 it must be that subclass.
     */
    public BaseTransInfo transInfo;
    /**
     * Bound in onCreate; setPromptText and onResume replay its entry animation.
     */
    public TextView promptText;

    /**
     * Hidden whenever the reader reports it is waiting for a card.
     */
    public LinearLayout failedLayout;
    public LinearLayout imageLayout;
    public TextView amountText;
    public ProgressBar progressBar;
    public ImageView promptImage;
    public VerticalListView confirmInfoList;

    /**
     * Made visible, with blueTipText hidden, once onActivityResult receives an amount for request
     * code 1.
     */
    public LinearLayout collectionLayout;//收款布局
    public TextView blueTipText;//蓝卡提示

    /**
     * Taken from the "isCloudFlash" intent extra; false when the extra is absent.
     */
    public boolean isCloudFlash = false;

    /**
     * Read from the intent extra keyed "convenienType"; null when absent.
     */
    public String convenienceType;

    public LoadingDialog paymentDialog;

    public boolean stateFlag;
    public String unusedText;
    /**
     * Taken from the "isPayVip" extra; when true, onCreate tries to load vipPackage from the
     * registered ReceiptSwiperModule.
     */
    public boolean isPayVip = false;
    /** set by the deposit check: "00" collect (true), otherwise a deposit is due */
    public boolean isCollecting;
    /**
     * Stays null unless isPayVip is true, the module is registered and its VIP data is a
     * MemberPackageListBean.
     */
    public VIPPackageBean.MemberPackageListBean vipPackage;
    /**
     * Starts empty and is replaced by the "couponsNumber" extra in onActivityResult; it becomes
     * null if that extra is missing.
     */
    public String couponsNumber = "";


    /**
     * Filled from the DefaultBean extra when present, else from the CustomBean extra; null when
     * neither extra exists.
     */
    public String industryId;//行业ID
    /**
     * 提示缴纳会员费的弹框
     */
    public static void showRemoveMemberDialog(CommonPaymentCollectionActivity context, String information,final String money) {

        // Builds a one-button dialog whose click is handled by DepositDialogListener with the
        // given money. Title and message go to the fragment's views when they exist, otherwise
        // into its title and message fields. buttons is sized to match buttonTexts (one entry
        // here).
        CommonDialogFragment alertDialog = new CommonDialogFragment();
        alertDialog.hostActivity = context;
        TextView titleView = alertDialog.titleView;
        if (titleView != null) {
            titleView.setText("提示");
        } else {
            alertDialog.title = "提示";
        }
        alertDialog.buttonTexts = new String[]{"去缴会员费"};
        alertDialog.buttons = new Button[1];
        TextView messageView = alertDialog.messageView;
        if (messageView != null) {
            messageView.setText(information);
        } else {
            alertDialog.message = information;
        }
        alertDialog.buttonClickListener = new DepositDialogListener(context,money);
        alertDialog.show(context.getSupportFragmentManager());
    }

    /**
     * Same construction as the membership dialog, but with a single "确定" button whose click is
     * routed to CommonPaymentQuitListener bound to this activity.
     */
    public static void showMessageDialog(CommonPaymentCollectionActivity context, String information) {

        CommonDialogFragment alertDialog = new CommonDialogFragment();
        alertDialog.hostActivity = context;
        TextView titleView = alertDialog.titleView;
        if (titleView != null) {
            titleView.setText("提示");
        } else {
            alertDialog.title = "提示";
        }
        alertDialog.buttonTexts = new String[]{"确定"};
        alertDialog.buttons = new Button[1];
        TextView messageView = alertDialog.messageView;
        if (messageView != null) {
            messageView.setText(information);
        } else {
            alertDialog.message = information;
        }
        alertDialog.buttonClickListener = new CommonPaymentQuitListener(context);
        alertDialog.show(context.getSupportFragmentManager());
    }


    /**
     * Two-button dialog hosted by context and bound to a PaymentChoiceDialogListener for context.
     * It is shown on paymentChoiceContext's fragment manager, so that argument must be a
     * FragmentActivity or the cast throws ClassCastException.
     */
    public static void showCancelConfirmDialog(CommonPaymentCollectionActivity context,
                                            Context paymentChoiceContext, String information) {

        CommonDialogFragment alertDialog = new CommonDialogFragment();
        alertDialog.hostActivity = context;
        TextView messageView = alertDialog.messageView;
        if (messageView != null) {
            messageView.setText(information);
        } else {
            alertDialog.message = information;
        }
        TextView titleView = alertDialog.titleView;
        if (titleView != null) {
            titleView.setText("提示");
        } else {
            alertDialog.title = "提示";
        }
        alertDialog.buttonTexts = new String[]{"取消", "确定"};
        alertDialog.buttons = new Button[2];
        alertDialog.buttonClickListener = new PaymentChoiceDialogListener(context);
        alertDialog.show(((FragmentActivity) paymentChoiceContext).getSupportFragmentManager());
    }

    /**
     * Reached from onResult and onConnectEvent after transInfo's result has been set. The card
     * type recorded earlier by onCardSwiped or onIcCardRead decides the branch: IC cards go
     * through issuer processing, any other type goes straight to showTransResult on the calling
     * thread.
     */
    public void handleSwipeResult() {
        if (transInfo.getCardType() == SwiperInfo.CardType.ICCard) {
            //若刷的是IC卡，则交发卡行授权。
            this.runOnUiThread(new ShowProgressRunnable(this));

            // Only SUCCESS counts as successful; FAILED and TIMEOUT both pass false. The ICC data
            // and auth code are read now, before the task runs on the executor.
            boolean isSuccessful = (transInfo.getTransResult() == TransResult.SUCCESS);
            final String iccData = transInfo.getIcc55();
            final String authcode = transInfo.getAuthcode();
            TaskExecutor.execute("sec", new IssuanceResponseRunnable(this, isSuccessful,
                    iccData, authcode));
        } else {
            // Non-IC cards need no issuer step, so the outcome already stored in transInfo is
            // shown directly.
            SdkUtils.logWithException("<AS>", "A4", null);

            showTransResult();
        }
    }

    /**
     * Called from onActivityResult and from the re-swipe button. With no deviceManager it only
     * logs and returns, so nothing starts and no error reaches the caller.
     */
    public void startSwipe() {

        if (deviceManager == null) {
            SdkUtils.logWithException(null, "Swiper Manger handler = Null", null);
            return;
        }

        // Amount and type name are captured on the caller's thread before the background task
        // runs.
        final String amount = transInfo.getSwipeAmount();
        final String transType = transInfo.getTransTypeName();
        TaskExecutor.execute("start swipe", new Runnable() {
            @Override
            public void run() {
                // Both branches have the same shape: a null type or amount throws on the executor
                // thread, and a swipe-only device calls startSwipeOnly with just the amount. The
                // IC branch also sets extra driver parameters and enables the IC module alongside
                // the swiper.
                if (transInfo.ifSupportIC()) {
                    SwiperDeviceManager manager = deviceManager;
                    if (transType == null || amount == null) {
                        throw new RuntimeException("Trans type or amount can't be null");
                    }
                    if (manager.isSwipeOnly()) {
                        manager.driver.startSwipeOnly(amount);
                    } else {
                        manager.driver.setParam(1, transType);
                        manager.driver.setParam(4, 0);
                        manager.driver.setParam(5, 1);
                        manager.driver.setParam(6, Boolean.TRUE);
                        // onStateChanged reads this flag in WAITING_FOR_CARD_SWIPE to choose
                        // between the swipe-or-insert prompt and the swipe-only prompt.
                        manager.supportIcCard = true;
                        SwiperDriver driver = manager.driver;
                        try {
                            // A null controller skips reset and start silently. Exceptions from
                            // either call are logged and swallowed, so the screen keeps its
                            // current prompt.
                            if (driver.controller != null) {
                                driver.reset();
                                driver.controller.startSwipe(amount, new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD});
                            }
                        } catch (Exception e) {
                            SdkUtils.logWithException(null, null, e);
                        }
                    }
                } else {
                    SwiperDeviceManager manager = deviceManager;
                    if (transType == null || amount == null) {
                        throw new RuntimeException("Trans type or amount can't be null");
                    }
                    if (manager.isSwipeOnly()) {
                        manager.driver.startSwipeOnly(amount);
                    } else {
                        manager.driver.setParam(1, transType);
                        // Cleared so the waiting prompt shows the swipe-only text and image.
                        manager.supportIcCard = false;
                        SwiperDriver driver = manager.driver;
                        try {
                            if (driver.controller != null) {
                                driver.reset();
                                driver.controller.startSwipe(amount, new ModuleType[]{ModuleType.COMMON_SWIPER});
                            }
                        } catch (Exception e) {
                            SdkUtils.logWithException(null, null, e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Always dismisses the progress indicator first. Then SUCCESS moves to the next screen, FAILED
     * shows a retry dialog carrying transInfo's message, and TIMEOUT hands off to
     * TimeoutResultRunnable; any other result only dismisses progress.
     */
    public void showTransResult() {
        runOnUiThread(new DismissProgressRunnable(this));

        switch (transInfo.getTransResult()) {
            case SUCCESS:
                runOnUiThread(new NextScreenRunnable(this));
                break;
            case FAILED:
                // The message is read here, outside the posted runnable, so the dialog shows the
                // value present when the result was handled.
                final String msg = transInfo.getMsg();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialogFragment alertDialog = new CommonDialogFragment();
                        alertDialog.hostActivity = CommonPaymentCollectionActivity.this;
                        TextView titleView = alertDialog.titleView;
                        if (titleView != null) {
                            titleView.setText("提示");
                        } else {
                            alertDialog.title = "提示";
                        }
                        // Two labels, "取消" and "重试", with a matching two-slot buttons array; both
                        // clicks go to CommonPaymentHomeListener.
                        alertDialog.buttonTexts = new String[]{"取消","重试"};
                        alertDialog.buttons = new Button[2];
                        TextView messageView = alertDialog.messageView;
                        if (messageView != null) {
                            messageView.setText(msg);
                        } else {
                            alertDialog.message = msg;
                        }
                        alertDialog.buttonClickListener = new CommonPaymentHomeListener(CommonPaymentCollectionActivity.this);
                        alertDialog.show(getSupportFragmentManager());
                    }
                });
                break;
            case TIMEOUT:
                runOnUiThread(new TimeoutResultRunnable(this));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the text and then replays the anim_right_into animation with 0 as the second argument;
     * setPromptImage passes 200 in the same position.
     */
    public void setPromptText(String text) {

        promptText.setText(text);
        PushSupport.getAnimationInstance(this).loadAnimation(R.anim.anim_right_into, 0)
                .startAnimation(promptText);
    }

    /**
     * Loads the drawable resource into the prompt image and animates it the same way as the text.
     */
    public void setPromptImage(int res) {

        promptImage.setImageDrawable(getResources().getDrawable(res));
        PushSupport.getAnimationInstance(this).loadAnimation(R.anim.anim_right_into, 200)
                .startAnimation(promptImage);
    }

    /**
     * For a successful IC flow the TC check request is posted to the UI thread with the reader
     * info. Any other result is logged and shown through showTransResult.
     */
    @Override
    public void onIcProcessComplete(SwiperInfo info) {
        if (transInfo.getTransResult() == TransResult.SUCCESS) {
            runOnUiThread(new TcCheckRequestRunnable(this, info));
        } else {
            SdkUtils.logWithException("<AS>", "A1", null);
            showTransResult();
        }
    }

    /**
     * Maps the server reply into transInfo. Success stores retData through optBaseData; a timeout
     * sets TIMEOUT without a message; any other failure sets FAILED with retMsg. handleSwipeResult
     * then runs in every case.
     */
    @Override
    public void onResult(ResultServices resultServices) {
        if (resultServices.isSuccess()) {
            transInfo.setTransResult(TransResult.SUCCESS);
            transInfo.optBaseData(resultServices.retData);
        } else {
            if (resultServices.isTimeout()) {
                transInfo.setTransResult(TransResult.TIMEOUT);
            } else {
                transInfo.setTransResult(TransResult.FAILED);
                transInfo.setMsg(resultServices.retMsg);
            }
        }
        handleSwipeResult();
    }

    /**
     * A connection-level failure: ERROR becomes FAILED with the http_error string, and every other
     * event is treated as TIMEOUT. The progress indicator is dismissed before the result is
     * handled.
     */
    @Override
    public void onConnectEvent(HttpConnectEvent connectEvent) {
        this.runOnUiThread(new DismissProgressRunnable(this));

        if (connectEvent == HttpConnectEvent.ERROR) {
            transInfo.setTransResult(TransResult.FAILED);
            transInfo.setMsg(getString(R.string.http_error));
        } else {
            transInfo.setTransResult(TransResult.TIMEOUT);
        }

        handleSwipeResult();
    }

    /**
     * Only request code 1 with non-null data is handled. isReject true closes the screen;
     * otherwise the returned amount is applied and swiping starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data != null) {
                if (data.getBooleanExtra("isReject", false)) {
                    finish();
                } else {
                    String amount = data.getStringExtra("amount");
                    ((CollectionTransInfo) transInfo).setAmount(amount);
                    couponsNumber = data.getStringExtra("couponsNumber");
                    collectionLayout.setVisibility(View.VISIBLE);
                    blueTipText.setVisibility(View.GONE);
                    // The label is rebuilt from getSwipeAmount after setAmount; for example, a
                    // swipe amount of "100.00" is shown as "¥ 100.00".
                    amountText.setText(StringHelper.newBuilderOf("¥ ").append(transInfo.getSwipeAmount()).toString());
                    startSwipe();
                }
            }
        }
    }

    /**
     * The go-back button requires the ReceiptSwiperModule config to have a business factory,
     * throwing NullPointerException if it is null, and then opens the main screen's first tab. The
     * re-swipe button restarts the reader.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goback_app) {
            config.ModuleConfig receiptSwiperModule = ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class);
            Objects.requireNonNull((BusinessFactory) receiptSwiperModule.getBusinessFactory());
            MainActivity.launchMainFirstTab(this);
        } else if (v.getId() == R.id.re_swip) {
            startSwipe();
        }
    }

    /**
     * The order matters: the layout must be set before the findViewById calls, and transInfo must
     * be read before the confirm list, title and amount label use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.old_swiper_activity_common_payment_collection);
        applyNavStyle();

        Intent intent = getIntent();
        isCloudFlash = intent.getBooleanExtra("isCloudFlash", false);
        convenienceType = getIntent().getStringExtra("convenienType");
        //是否是会员刷卡入口
        isPayVip = getIntent().getBooleanExtra("isPayVip", false);

        // A missing or null extra leaves transInfo null, and the calls below that dereference it
        // then throw NullPointerException.
        transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");

        // An unregistered module is only printed as a stack trace, which leaves vipPackage null.
        try {
            ReceiptSwiperModule module = (ReceiptSwiperModule) ModuleManager.getInstance().getModule(ReceiptSwiperModule.class);
            if (isPayVip) {
                if (module.getVipData() instanceof VIPPackageBean.MemberPackageListBean) {
                    vipPackage = module.getVipData();
                }
            }
        }catch (ModuleNoRegisterException e){
            e.printStackTrace();
        }


        //获取行业ID参数
        if (getIntent().getParcelableExtra("DefaultBean") != null) {
            //在有默认商品的时候获取行业ID
            MccProductBean.RetDataBean.DefaultBean defaultBean = getIntent().getParcelableExtra("DefaultBean");
            industryId = defaultBean.getIndustryId();
        }else if(getIntent().getParcelableExtra("CustomBean")!=null){
            //在没有默认商品选择自定义的时候获取行业ID
            MccProductBean.RetDataBean.CustomBean customBean = getIntent().getParcelableExtra("CustomBean");
            // The CustomBean extra is consulted only when no DefaultBean extra is present.
            industryId = customBean.getIndustryId();
        }

        confirmInfoList = findViewById(R.id.confirm_info);
        // The boolean argument is true for every subclass except CollectionPaymentActivity; the
        // colour passed is white.
        confirmInfoList.setData(this, transInfo.getConfirmInfo(), !(this instanceof CollectionPaymentActivity)
                , getResources().getColor(R.color.white));

        transInfo.getSwipeAmount();
        // onCreate fails with NullPointerException if the inherited deviceManager is still null
        // here, rather than later in startSwipe.
        Objects.requireNonNull(deviceManager);

        navigationBar.setTitle(transInfo.getTransTypeName());

        promptText = findViewById(R.id.prompt);
        // This is the initial prompt until the reader reports its first state.
        promptText.setText(getString(R.string.connect_yout_card_reader));
        amountText = findViewById(R.id.soukuan_acount);
        amountText.setText(StringHelper.newBuilderOf("¥ ").append(transInfo.getSwipeAmount()).toString());
        TextView failedReasonText = findViewById(R.id.failed_reason);
        failedLayout = findViewById(R.id.failed_layout);
        imageLayout = findViewById(R.id.image_layout);
        progressBar = findViewById(R.id.progress_bar);
        promptImage = findViewById(R.id.tips_image);
        TextView secondTitle = findViewById(R.id.sec_title);
        collectionLayout = findViewById(R.id.ll_collection);
        blueTipText = findViewById(R.id.tv_blue);

        TextView reswipText = findViewById(R.id.re_swip);
        // The retry label is "重新" followed by transInfo's repay name.
        reswipText.setText(StringHelper.newBuilderOf("重新").append(transInfo.getRepayName()).toString());

        // Both buttons share this activity as listener and are told apart by view id in onClick.
        int[] clickIds = {R.id.goback_app, R.id.re_swip};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }

        receiptHelper = new ReceiptHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The prompt text and image entry animations replay on every resume, before the base class
        // resumes.
        PushSupport.getAnimationInstance(this).loadAnimation(R.anim.anim_right_into, 0)
                .startAnimation(promptText);
        PushSupport.getAnimationInstance(this).loadAnimation(R.anim.anim_right_into, 200)
                .startAnimation(promptImage);
        super.onResume();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }


    /**
     * The card type is recorded so that handleSwipeResult later picks the IC or non-IC branch.
     */
    @Override
    public void onCardSwiped(SwiperInfo swipeCardModel) {
        super.onCardSwiped(swipeCardModel);

        transInfo.setCardType(swipeCardModel.cardType);
    }

    /**
     * The card-data flag is set on the device manager, a UiInfoRunnable is posted to the UI
     * thread, and the card type is stored for handleSwipeResult.
     */
    @Override
    public void onIcCardRead(SwiperInfo swiperInfo) {

        deviceManager.cardDataRead = true;

        this.runOnUiThread(new UiInfoRunnable(this, swiperInfo));

        transInfo.setCardType(swiperInfo.cardType);
    }


    /**
     * Except for SIGN_UP_SUCCESS, the cases touch views directly without runOnUiThread, so the
     * caller must deliver these states on the UI thread. SWIPE_END dereferences result, so that
     * state needs a non-null SwiperInfo.
     */
    @Override
    public void onStateChanged(SwiperProcessState state, SwiperInfo result){

        SdkUtils.logWithException("CommonPayment", state.toString(), null);

        RUNNING:
        switch (state) {
            case WAITING_FOR_CARD_SWIPE:
                failedLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                promptText.setTextColor(getResources().getColor(R.color.orange_ff8308));

                // The prompt choice has three steps. A swipe-only device always gets the swipe
                // prompt. Otherwise the supportIcCard flag set by startSwipe selects the
                // swipe-or-insert prompt. Any remaining case falls back to the swipe-only text and
                // image.
                String text = "";
                int image = 0;
                if (deviceManager.isSwipeOnly()) {
                    text = getString(R.string.use_card_reader_swipe);
                    image = R.drawable.fenvetix_swipe_only;
                } else if (deviceManager.supportIcCard) {
                    text = getString(R.string.use_card_reader_swip_or_insert);
                    image = R.drawable.pic_sk1;
                } else {
                    text = getString(R.string.use_card_reader_swipe);
                    image = R.drawable.fenvetix_swipe_only;
                }

                setPromptText(text);
                setPromptImage(image);
                break;

            case WAITING_FOR_PIN_INPUT:
                setPromptImage(R.drawable.pic_srmm);
                setPromptText(getString(R.string.use_card_reader_input_pwd));
                break;

            case PIN_INPUT_COMPLETE:
                setPromptText(getString(R.string.now_transacting));
                break;

            case SWIPE_END:
                // The card number from the reader is saved into transInfo when the swipe ends.
                transInfo.setPayCardNo(result.cardNo);
                break;

            case DEVICE_PLUGGED:
                setPromptText(getString(R.string.detect_card_connected));
                break;

            case DEVICE_UNPLUGGED:
                setPromptText(getString(R.string.dis_connect));
                setPromptImage(R.drawable.pic_smsb);
                break;

            case ONLINE_VALIDATING:
                setPromptText(getString(R.string.verifacting_your_device));
                break;

            // Once the device has passed verification, a POST to the deposit-check endpoint is
            // sent with the terminal's psamNo. BrushBackCheckCallback, bound to this activity,
            // handles the reply.
            case SIGN_UP_SUCCESS:
                setPromptText(getString(R.string.device_verifaction_passed));

                ApiRequest brushBackCheck = ApiRequest.createWithLoading(
                        this,
                        "v1.0/brushBack/isDeposit",
                        HttpRequest.RequestMethod.POST,
                        true);
                brushBackCheck.requestParams.putString("psamNo", ReceiptSwiperModule.getTerminalInfo().psamNo);
                brushBackCheck.setCallbackWithFlag(false, new BrushBackCheckCallback(this));
                brushBackCheck.execute();
                break;

            case SIGN_UP_FAILED:
                setPromptText(getString(R.string.device_verifaction_not_pass));
                break;
            case NEW_DEVICE:
                setPromptText(getString(R.string.new_device));
                break;

            case BINDING:
                setPromptText(getString(R.string.binding));
                break;

            // The prompt is updated first, then a two-button dialog is shown whose clicks go to
            // CommonPaymentCancelListener.
            case PIN_INPUT_TIMEOUT: {
                setPromptText(getString(R.string.pwd_input_time_out));
                final CommonDialogFragment getPinTimeOutResult = new CommonDialogFragment();
                getPinTimeOutResult.hostActivity = this;
                TextView messageView = getPinTimeOutResult.messageView;
                if (messageView != null) {
                    messageView.setText("密码输入超时, 请重新输密");
                } else {
                    getPinTimeOutResult.message = "密码输入超时, 请重新输密";
                }
                TextView titleView = getPinTimeOutResult.titleView;
                if (titleView != null) {
                    titleView.setText("提示");
                } else {
                    getPinTimeOutResult.title = "提示";
                }
                getPinTimeOutResult.buttonTexts = new String[]{"取消", "确定"};
                getPinTimeOutResult.buttons = new Button[2];
                getPinTimeOutResult.buttonClickListener = new CommonPaymentCancelListener(this);
                getPinTimeOutResult.show(getSupportFragmentManager());
                break;
            }

            // Here the dialog is shown before the prompt text changes; clicks go to
            // CommonPaymentFinishFirstListener.
            case SWIPE_TIMEOUT: {
                final CommonDialogFragment getSwipeTimeOutResult = new CommonDialogFragment();
                getSwipeTimeOutResult.hostActivity = this;
                TextView messageView = getSwipeTimeOutResult.messageView;
                if (messageView != null) {
                    messageView.setText("刷卡超时, 请重新刷卡");
                } else {
                    getSwipeTimeOutResult.message = "刷卡超时, 请重新刷卡";
                }
                TextView titleView = getSwipeTimeOutResult.titleView;
                if (titleView != null) {
                    titleView.setText("提示");
                } else {
                    getSwipeTimeOutResult.title = "提示";
                }
                getSwipeTimeOutResult.buttonTexts = new String[]{"取消", "确定"};
                getSwipeTimeOutResult.buttons = new Button[2];
                getSwipeTimeOutResult.buttonClickListener = new CommonPaymentFinishFirstListener(this);
                getSwipeTimeOutResult.show(getSupportFragmentManager());

                setPromptText(getString(R.string.swiper_time_out));
                break;
            }

            // A data error asks the user to swipe again, with RndErrorDialogListener handling the
            // two buttons.
            case RND_ERROR: {
                setPromptText(getString(R.string.pwd_error_and_reswip));
                CommonDialogFragment getRnDErrorResult = new CommonDialogFragment();
                getRnDErrorResult.hostActivity = this;
                TextView messageView = getRnDErrorResult.messageView;
                if (messageView != null) {
                    messageView.setText("数据异常, 请重新刷卡");
                } else {
                    getRnDErrorResult.message = "数据异常, 请重新刷卡";
                }
                TextView titleView = getRnDErrorResult.titleView;
                if (titleView != null) {
                    titleView.setText("提示");
                } else {
                    getRnDErrorResult.title = "提示";
                }
                getRnDErrorResult.buttonTexts = new String[]{"取消", "确定"};
                getRnDErrorResult.buttons = new Button[2];
                getRnDErrorResult.buttonClickListener = new RndErrorDialogListener(this);
                getRnDErrorResult.show(getSupportFragmentManager());
                break;
            }

            // When the IC read fails, the dialog asks the user to reinsert the card. Its button
            // labels come from string resources, and clicks go to
            // CommonPaymentDismissFirstListener.
            case ON_FALL_BACK: {
                CommonDialogFragment showDialog = new CommonDialogFragment();
                showDialog.hostActivity = this;
                TextView titleView = showDialog.titleView;
                if (titleView != null) {
                    titleView.setText("提示");
                } else {
                    showDialog.title = "提示";
                }
                showDialog.buttonTexts = new String[]{getString(R.string.cancel), getString(R.string.button_ok)};
                showDialog.buttons = new Button[2];
                TextView messageView = showDialog.messageView;
                if (messageView != null) {
                    messageView.setText("读取IC卡信息失败，请重新插卡后点击确认");
                } else {
                    showDialog.message = "读取IC卡信息失败，请重新插卡后点击确认";
                }
                showDialog.buttonClickListener = new CommonPaymentDismissFirstListener(this);
                showDialog.show(getSupportFragmentManager());
                break;
            }

            // A contactless read denial shows a dialog asking the user to wave the card again,
            // handled by CommonPaymentExitDialogListener.
            case QPBOC_DENIED: {
                CommonDialogFragment showQPBOCDialog = new CommonDialogFragment();
                showQPBOCDialog.hostActivity = this;
                TextView titleView = showQPBOCDialog.titleView;
                if (titleView != null) {
                    titleView.setText("提示");
                } else {
                    showQPBOCDialog.title = "提示";
                }
                showQPBOCDialog.buttonTexts = new String[]{getString(R.string.cancel), getString(R.string.button_ok)};
                showQPBOCDialog.buttons = new Button[2];
                TextView messageView = showQPBOCDialog.messageView;
                if (messageView != null) {
                    messageView.setText("读卡失败，请重新挥卡");
                } else {
                    showQPBOCDialog.message = "读卡失败，请重新挥卡";
                }
                showQPBOCDialog.buttonClickListener = new CommonPaymentExitDialogListener(this);
                showQPBOCDialog.show(getSupportFragmentManager());
                break;
            }

            case SEARCHING:
                setPromptText(getString(R.string.searing_bluetooth_device));
                break;

            // Any state not listed leaves the screen unchanged; the labelled break exits the
            // switch just like a plain break.
            default:
                break RUNNING;
        }
    }




}
