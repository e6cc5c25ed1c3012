/*
 * Runs one card payment on screen for a subclass. onCreate builds the views and a
 * SwiperDeviceManager whose events come back through ReaderListener. A verified reader
 * (SIGN_UP_SUCCESS) or the retry button calls the subclass's refreshTpk, which starts the read
 * through SwiperController.startCommonTrans. Card data reaches onCardSwiped on the main thread,
 * and requests made with this screen as HttpListener answer through onResult or onConnectEvent.
 * transInfo is the shared state: it must be set before onCreate reads its confirm rows, and the
 * answer records the trade's outcome and references in it.
 */
package com.fenvetix.shoudanmax.activityMax.creditcardpayment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.bean.TransferInfoEntity;
import com.common.ui.component.VerticalListView;
import com.dorledex.swiper.bean.trade.TransResult;
import com.dorledex.swiper.devicemanager.SwiperDeviceManager;
import com.dorledex.swiper.devicemanager.SwiperInfo;
import com.dorledex.swiper.devicemanager.SwiperProcessState;
import com.dorledex.swiper.devicemanager.connection.MultiConnectionManager;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.swiper.devicemanager.controller.TransFactor;
import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.activity.payment.base.DetailItem;
import com.fenvetix.shoudanmax.ui.pay.BaseTransInfo;
import com.newland.mtype.ModuleType;

import java.util.ArrayList;
import java.util.List;

import device.SwiperEventListener;
import executor.TaskExecutor;
import org.json.JSONObject;

/**
 * Card payments of the older platform: the screen connects the reader (the card-swipe module's swiper manager), signs
 * the reader in once it is verified (refreshTpk), reads the card of the trade the subclass starts, hands it to
 * onCardSwiped for the bypass request, and shows the server's answer (retData's retcode "00": the result rows).
 */
public abstract class CommonCreditCardPaymentActivity extends AppBaseActivity implements HttpListener {

    /**
     * Created in onCreate; onResume, onPause and onDestroy drive its connection, and
     * startCommonTrans reads its driver from a worker thread.
     */
    public SwiperDeviceManager deviceManager;
    public SwiperController swiperController;
    /**
     * Must be non-null by the time onCreate calls showItems; onResult and onConnectEvent write the
     * outcome into it.
     */
    public BaseTransInfo transInfo;
    /**
     * Holds no values of its own: each getter reads transInfo when called, so it follows later
     * changes to transInfo.
     */
    public PaymentInfo paymentInfo;
    public TextView promptText;
    private ImageView promptImage;
    private VerticalListView infoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_swiper_activity_common_payment_collection);
        promptText = findViewById(R.id.prompt);
        promptImage = findViewById(R.id.tips_image);
        infoList = findViewById(R.id.confirm_info);
        // The retry button shares the screen's click handler and gets its label here, overriding
        // the layout's text.
        findViewById(R.id.re_swip).setOnClickListener(this);
        findViewById(R.id.goback_app).setOnClickListener(this);
        ((TextView) findViewById(R.id.re_swip)).setText("重新刷卡");
        // transInfo has to be set by now, because the confirm rows are read from it two lines
        // below.
        initUI();
        paymentInfo = new PaymentInfo();
        showItems(transInfo.getConfirmItems());
        deviceManager = new SwiperDeviceManager(this, MultiConnectionManager.class);
        // Card data goes through this listener to onCardSwiped, and reader states go to
        // onProcessEvent.
        deviceManager.swiperListener = new ReaderListener();
        swiperController = new SwiperController();
        promptText.setText(getString(R.string.connect_yout_card_reader));
    }

    /**
     * Each return to the screen resumes the connection manager and checks the connection again;
     * onPause pauses it in turn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        deviceManager.connectionManager.resume();
        deviceManager.connectionManager.checkConnection(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        deviceManager.connectionManager.pause();
    }

    @Override
    protected void onDestroy() {
        // The manager is released before the activity's own teardown.
        deviceManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.re_swip) {
            // A retry runs refreshTpk, which signs the reader in again and restarts the trade
            // instead of only re-reading the card.
            refreshTpk();
        } else if (v.getId() == R.id.goback_app) {
            finish();
        }
    }

    /** Signs the reader in again (its keys), then the trade starts. */
    protected abstract void refreshTpk();

    protected abstract void fetchTpkOnUiThread();

    /** The card read with its PIN, to be sent. */
    protected abstract void onCardSwiped(SwiperInfo swiperInfo);

    /** A chip card that can't be read is swiped as a stripe card. */
    protected abstract void downGradeSwipe();

    /**
     * Maps reader states to prompts. SIGN_UP_SUCCESS starts the trade through refreshTpk,
     * ON_FALL_BACK hands over to downGradeSwipe, and each failure shows the failed panel, which
     * re-enables retry. States not listed are ignored.
     */
    public void onProcessEvent(SwiperProcessState state, SwiperInfo info) {
        switch (state) {
            case DEVICE_PLUGGED:
                setPromptText(getString(R.string.detect_card_connected));
                break;
            case SIGN_UP_SUCCESS:
                refreshTpk();
                break;
            case SIGN_UP_FAILED:
                showFailed(getString(R.string.device_verifaction_not_pass));
                break;
            case DEVICE_UNPLUGGED:
                setPromptText(getString(R.string.dis_connect));
                break;
            case WAITING_FOR_PIN_INPUT:
                setPromptText(getString(R.string.use_card_reader_input_pwd));
                break;
            case PIN_INPUT_COMPLETE:
                setPromptText(getString(R.string.now_transacting));
                break;
            case SWIPE_TIMEOUT:
                showFailed(getString(R.string.swiper_time_out));
                break;
            case PIN_INPUT_TIMEOUT:
                showFailed(getString(R.string.pwd_input_time_out));
                break;
            case RND_ERROR:
                showFailed(getString(R.string.pwd_error_and_reswip));
                break;
            case ON_FALL_BACK:
                downGradeSwipe();
                break;
            default:
                break;
        }
    }

    /**
     * A trade counts as paid only when the call succeeded, retData parses as JSON and retcode is
     * "00". An answer {"retcode":"51","errmsg":"x"} is FAILED with "x"; a failed call or a body
     * that isn't JSON is FAILED with retMsg.
     */
    @Override
    public void onResult(ResultServices resultServices) {
        JSONObject answer = null;
        try {
            // The broad catch makes a body that won't parse fall to the failure branch with
            // retMsg, instead of throwing.
            answer = resultServices.isSuccess() ? new JSONObject(resultServices.retData) : null;
        } catch (Exception e) {
            answer = null;
        }
        if (answer != null && "00".equals(answer.optString("retcode"))) {
            transInfo.transResult = TransResult.SUCCESS;
            transInfo.sid = answer.optString("sid");
            transInfo.sysref = answer.optString("sysref");
            transInfo.sytm = answer.optString("sytm");
            transInfo.pan = answer.optString("pan");
            // The screen turns into the result view: new title, card image hidden, and the confirm
            // rows replaced by the result rows.
            navigationBar.setTitle("交易结果");
            findViewById(R.id.image_layout).setVisibility(View.GONE);
            showItems(transInfo.getResultItems());
        } else {
            transInfo.transResult = TransResult.FAILED;
            showFailed(answer != null ? answer.optString("errmsg") : resultServices.retMsg);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent connectEvent) {
        // the trade's outcome is unknown
        transInfo.transResult = TransResult.TIMEOUT;
        // showFailed re-enables retry, so a new attempt can start after a lost connection.
        showFailed(getString(R.string.socket_fail));
    }

    public void toast(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            ToastUtil.show(this, msg);
        }
    }

    /**
     * The reverse of showFailed: hides the failed panel and shows the card image again.
     */
    public void showSwipeLayout() {
        findViewById(R.id.failed_layout).setVisibility(View.GONE);
        findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
    }

    /** The retry button is offered only while no card is awaited. */
    public void setInputEnabled(boolean enabled) {
        findViewById(R.id.re_swip).setEnabled(enabled);
    }

    public void setPromptText(String text) {
        promptText.setText(text);
    }

    public void setPromptImage(int res) {
        promptImage.setImageResource(res);
    }

    /**
     * Besides the reason, retry is enabled again, so the user can restart through refreshTpk.
     */
    private void showFailed(String msg) {
        ((TextView) findViewById(R.id.failed_reason)).setText(msg);
        findViewById(R.id.failed_layout).setVisibility(View.VISIBLE);
        setInputEnabled(true);
    }

    private void showItems(List<DetailItem> items) {
        // The rows are copied into a list of the base type that setData takes, shown on a white
        // background.
        infoList.setData(this, new ArrayList<TransferInfoEntity>(items), true, getResources().getColor(R.color.white));
    }

    /** What the reader is started with: the trade's kind, its amount (with the fee) and the message shown. */
    public class PaymentInfo {
        public TransactionType getTransType() {
            return transInfo.getTransactionType();
        }

        public String getAmount() {
            return transInfo.getTransAmount();
        }

        public String getAdditionalMsg() {
            return transInfo.getAdditionalMsg();
        }
    }

    /** The reader of this screen, through the swiper manager. */
    public class SwiperController {
        /** The stand-in reader asks for the PIN of every card. */
        private boolean inputPinNeeded = true;
        private boolean forceQpboc;

        public void setInputPinNeeded(boolean inputPinNeeded) {
            this.inputPinNeeded = inputPinNeeded;
        }

        public void setForceQpboc(boolean forceQpboc) {
            this.forceQpboc = forceQpboc;
        }

        public boolean isForceQpboc() {
            return forceQpboc;
        }

        /** An EMV reader reads chip and contactless cards; the others stripes only. */
        public boolean isPbocSupported() {
            // Without a driver (no reader yet) this is false, and a swipe-only reader is false as
            // well.
            return deviceManager.driver != null && !deviceManager.isSwipeOnly();
        }

        /**
         * Gives the same answer as isPbocSupported: any chip reader is taken to read contactless
         * cards too.
         */
        public boolean isQPbocSupported() {
            return isPbocSupported();
        }

        /** Starts the read off the main thread: a stripe read for a fallback or a stripe reader, else stripe and chip. */
        public void startCommonTrans(final TransFactor factor) {
            // The manager is captured once, so the worker thread uses the one that was current
            // when the read was requested.
            final SwiperDeviceManager manager = deviceManager;
            TaskExecutor.execute("start swipe", new Runnable() {
                @Override
                public void run() {
                    // With no driver or controller, the read is dropped silently: no prompt
                    // changes and no failure is shown.
                    if (manager.driver == null || manager.driver.controller == null) {
                        return;
                    }
                    // A fallback after a chip card failed, or a stripe-only reader, starts a
                    // stripe-only read for the amount and skips the chip setup below.
                    if (factor.isDownGrade() || manager.isSwipeOnly()) {
                        manager.driver.startSwipeOnly(factor.getAmount());
                        return;
                    }
                    // The additional message and the flag are set before the reset and the read
                    // start.
                    manager.driver.setParam(1, factor.getAdditionalMsg());
                    manager.driver.setParam(6, Boolean.TRUE);
                    // Marks chip cards as accepted for this read on the manager.
                    manager.supportIcCard = true;
                    manager.driver.reset();
                    // Both the stripe and the chip modules are listed, so the customer may swipe
                    // or insert.
                    manager.driver.controller.startSwipe(factor.getAmount(),
                            new ModuleType[]{ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD});
                }
            });
        }
    }

    /** The swiper manager's events, on the main thread. */
    private class ReaderListener implements SwiperEventListener {
        /**
         * The reader's state changes and its chip-read stages are ignored; the screen acts only on
         * uploads and process events.
         */
        @Override
        public void onStateChanged(SwiperProcessState state, SwiperInfo info) {
        }

        @Override
        public void onIcCardRead(SwiperInfo info) {
        }

        @Override
        public void onIcProcessComplete(SwiperInfo info) {
        }

        @Override
        public void onRequestUploadIC55(final SwiperInfo info) {
            // Chip data sent as IC55 goes the same way as stripe data, to onCardSwiped.
            onUploadInfo(info);
        }

        @Override
        public void onRequestUploadTc(SwiperInfo info) {
        }

        @Override
        public void onUploadInfo(final SwiperInfo info) {
            // onCardSwiped is posted to the main thread, so the subclass may touch views and start
            // its request there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonCreditCardPaymentActivity.this.onCardSwiped(info);
                }
            });
        }

        @Override
        public void onProcessEvent(SwiperProcessState state, SwiperInfo info) {
            // Forwarded directly with no thread switch, so the screen's onProcessEvent runs on the
            // thread that delivered the event.
            CommonCreditCardPaymentActivity.this.onProcessEvent(state, info);
        }
    }
}
