package com.dorledex.swiper.devicemanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorledex.swiper.ReceiptSwiperModule;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;

import app.device.swiper.EmvSwiperListener;
import app.device.swiper.SwiperDevice;
import app.device.swiper.SwiperEmvHandler;
import app.device.swiper.SwiperEventHandler;
import app.protocol.SdkUtils;
import connection.ConnectionManager;
import device.SwiperEventListener;
import swiperdriver.SwiperDriver;
import util.ByteUtil;

/**
 * Keeps the card reader of the payment screens: takes the reader a connection manager found,
 * verifies it (reads its KSN as the terminal's psamNo), follows the read, PIN and EMV steps of the
 * reader's callbacks and reports them as process states and card data to the screen's listener.
 * The last manager created is the one getInstance returns.
 */
public class SwiperManager implements EmvSwiperListener {

    public static SwiperManager instance;

    public Context context;
    public SwiperDriver driver;
    public ConnectionManager connectionManager;
    public SwiperEventListener swiperListener;
    public SwiperProcessState processState;
    public SwiperInfo swiperInfo;
    public ESwiperType swiperType;
    /** true while the manager runs (from its connection manager's creation until onDestroy) */
    public boolean active;
    public boolean supportIcCard;
    public boolean cardDataRead;
    public boolean uploading;
    public boolean secondIssuing;
    public final TransactionInfo transactionInfo = new TransactionInfo();
    public final EmvController emvController = new EmvController();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** What the issuer's answer carried for the running IC transaction. */
    public static class TransactionInfo {
        public boolean hasScriptTemplate2;
    }

    /** Hands the issuer's answer to the reader for the second issuance. */
    public class EmvController {
        public void secondIssuance(SecondIssuanceRequest request) {
            if (driver != null && driver.controller instanceof SwiperEmvHandler) {
                ((SwiperEmvHandler) driver.controller).startSecondIssuance(request);
            }
        }
    }

    public SwiperManager(Context context) {
        this.context = context;
        instance = this;
    }

    public static synchronized SwiperManager getInstance(Context context) {
        if (instance == null) {
            instance = new SwiperManager(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public ESwiperType getSwiperType() {
        return swiperType;
    }

    /** A reader without EMV support reads magnetic stripes only. */
    public boolean isSwipeOnly() {
        return driver != null && !(driver.controller instanceof SwiperEmvHandler);
    }

    /** Takes the reader found by the connection manager and verifies it. */
    public void attach(SwiperDevice device) {
        if (driver == null || driver.controller != device) {
            driver = new SwiperDriver(device);
            device.setListener(this);
        }
        if (device.isConnected()) {
            onDevicePlugged();
        }
    }

    /** Starts PIN entry again after a PIN timeout, or resets the read otherwise. */
    public void restart() {
        uploading = false;
        if (driver == null) {
            return;
        }
        if (swiperInfo != null && driver.controller instanceof SwiperEventHandler) {
            ((SwiperEventHandler) driver.controller).onSessionEnd();
        } else {
            driver.reset();
        }
    }

    public void onDestroy() {
        if (connectionManager != null) {
            connectionManager.destroy();
            connectionManager = null;
        }
        if (driver != null && driver.controller != null) {
            driver.controller.cancel();
        }
        driver = null;
        active = false;
        swiperListener = null;
        if (instance == this) {
            instance = null;
        }
    }

    public void setState(final SwiperProcessState state, final SwiperInfo info) {
        // States are shown on views, so they reach the listener through the main thread's queue,
        // in order (also when set while the screen is still being created).
        processState = state;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SwiperEventListener listener = swiperListener;
                if (listener != null) {
                    listener.onStateChanged(state, info);
                    listener.onProcessEvent(state, info);
                }
            }
        });
    }

    /** Verification of a plugged reader: its KSN becomes the terminal's psamNo. */
    public void validateDevice() {
        setState(SwiperProcessState.ONLINE_VALIDATING, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ksn = null;
                try {
                    if (driver != null) {
                        ksn = driver.controller.getKsn2();
                    }
                } catch (Exception e) {
                    SdkUtils.logWithException("SwiperManager", "read ksn failed", e);
                }
                if (TextUtils.isEmpty(ksn)) {
                    setState(SwiperProcessState.SIGN_UP_FAILED, null);
                } else {
                    ReceiptSwiperModule.getTerminalInfo().psamNo = ksn;
                    setState(SwiperProcessState.SIGN_UP_SUCCESS, null);
                }
            }
        }, "swiper-validate").start();
    }

    @Override
    public void onDevicePlugged() {
        setState(SwiperProcessState.DEVICE_PLUGGED, null);
        validateDevice();
    }

    @Override
    public void onDeviceUnplugged() {
        setState(SwiperProcessState.DEVICE_UNPLUGGED, null);
    }

    @Override
    public void onWaitingForDevice() {
        setState(SwiperProcessState.SEARCHING, null);
    }

    @Override
    public void onWaitingForPinEnter() {
        setState(SwiperProcessState.WAITING_FOR_PIN_INPUT, swiperInfo);
    }

    @Override
    public void onWaitingForCardSwipe() {
        cardDataRead = false;
        swiperInfo = null;
        setState(SwiperProcessState.WAITING_FOR_CARD_SWIPE, null);
    }

    @Override
    public void onResetScreenCompleted() {
    }

    @Override
    public void onError(int state, String error) {
        onError(error);
    }

    @Override
    public void onError(String message) {
        SdkUtils.logWithException("SwiperManager", message, null);
        if (driver == null || !driver.controller.isConnected()) {
            setState(SwiperProcessState.DEVICE_UNPLUGGED, null);
        } else {
            setState(SwiperProcessState.RND_ERROR, swiperInfo);
        }
    }

    @Override
    public void onDecodingStart() {
    }

    /**
     * A magnetic card was read. The arguments come in the order the reader controller sends them:
     * format id, KSN, tracks ("first@second-third"), the three track lengths, random number,
     * masked PAN, valid date, holder name.
     */
    @Override
    public void onDecodeCompleted(String formatId, String ksn, String encTracks, int firstTrackLen, int secondTrackLen,
                                  int thirdTrackLen, String random, String maskedPan, String validDate, String holderName) {
        SwiperInfo info = new SwiperInfo();
        info.cardType = SwiperInfo.CardType.MSC;
        info.ksn = ksn;
        info.encTracks = encTracks;
        info.randomNumber = random;
        info.cardNo = maskedPan;
        info.validDate = validDate;
        info.posemc = "021";
        swiperInfo = info;
        cardDataRead = true;
        setState(SwiperProcessState.SWIPE_END, info);
        if (swiperListener != null) {
            swiperListener.onCardSwiped(info);
        }
        if (driver != null && driver.controller instanceof SwiperEventHandler) {
            ((SwiperEventHandler) driver.controller).onSessionEnd();
        } else if (swiperListener != null) {
            swiperListener.onUploadInfo(info);
        }
    }

    @Override
    public void onDecodeResult(SwiperDefine$SwiperControllerDecodeResult result) {
        setState(SwiperProcessState.RND_ERROR, swiperInfo);
    }

    /** Arguments in the controller's order: random, PIN result, PIN length, encrypted PIN, PIN MAC. */
    @Override
    public void onPinInputCompleted(String random, String pinResult, int pinLength, byte[] encryptedPin, byte[] pinMac) {
        SwiperInfo info = swiperInfo != null ? swiperInfo : new SwiperInfo();
        if (encryptedPin != null) {
            info.pin = ByteUtil.bytesToString(encryptedPin);
        }
        if (!TextUtils.isEmpty(random)) {
            info.randomNumber = random;
        }
        swiperInfo = info;
        setState(SwiperProcessState.PIN_INPUT_COMPLETE, info);
        if (swiperListener == null) {
            return;
        }
        if (info.cardType == SwiperInfo.CardType.MSC) {
            swiperListener.onUploadInfo(info);
        } else {
            swiperListener.onRequestUploadIC55(info);
        }
    }

    @Override
    public void onCardSwipeDetected() {
    }

    @Override
    public void onNoDeviceDetected() {
        setState(SwiperProcessState.DEVICE_UNPLUGGED, null);
    }

    @Override
    public void onInterrupted() {
    }

    @Override
    public void onTimeout() {
        setState(processState == SwiperProcessState.WAITING_FOR_PIN_INPUT
                ? SwiperProcessState.PIN_INPUT_TIMEOUT : SwiperProcessState.SWIPE_TIMEOUT, swiperInfo);
    }

    /**
     * The IC card asks to go online: its data (number, track 2 equivalent, sequence number, tag 55) is kept, then the
     * PIN is entered; onPinInputCompleted hands it to the screen for upload.
     */
    @Override
    public void onEmvStarted(final EmvTransInfo emvTransInfo) {
        // The reader calls this on its read thread: the card is taken on the main thread, after the states it posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onEmvStarted(emvTransInfo);
                }
            });
            return;
        }
        SwiperInfo info = chipCardInfo(emvTransInfo, SwiperInfo.CardType.ICCard, "051");
        swiperInfo = info;
        cardDataRead = true;
        setState(SwiperProcessState.SWIPE_END, info);
        if (swiperListener != null) {
            swiperListener.onCardSwiped(info);
        }
        if (driver != null && driver.controller instanceof SwiperEventHandler) {
            ((SwiperEventHandler) driver.controller).onSessionEnd();
        }
    }

    /** Contactless (qPBOC) result. */
    @Override
    public void onEmvProcessed(EmvTransInfo emvTransInfo) {
        SwiperInfo info = chipCardInfo(emvTransInfo, SwiperInfo.CardType.QPBOC, "071");
        swiperInfo = info;
        if (swiperListener != null) {
            swiperListener.onIcCardRead(info);
        }
    }

    /** A chip card's record (contact or contactless): the reader's KSN, the masked number, track 2, sequence number and field 55. */
    private static SwiperInfo chipCardInfo(EmvTransInfo emvTransInfo, SwiperInfo.CardType cardType, String posemc) {
        SwiperInfo info = new SwiperInfo();
        info.cardType = cardType;
        info.posemc = posemc;
        info.ksn = ReceiptSwiperModule.getTerminalInfo().psamNo;
        String pan = emvTransInfo.cardNo;
        info.cardNo = pan.length() > 10 ? pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4) : pan;
        info.encTracks = "@" + ByteUtil.bytesToString(emvTransInfo.track2.getBytes());
        info.cardsn = emvTransInfo.cardSequenceNumber;
        info.icc55 = emvTransInfo.icc55;
        return info;
    }

    @Override
    public void onEmvFinished(boolean isSuccess, EmvTransInfo emvTransInfo) {
        secondIssuing = false;
        if (swiperInfo != null && emvTransInfo != null) {
            // the card's TC and script result of the second issuance, for the TC check
            swiperInfo.tcValue = emvTransInfo.tcValue;
            swiperInfo.scPic55 = emvTransInfo.scPic55;
        }
        setState(SwiperProcessState.EMV_FINISH, swiperInfo);
        if (swiperListener != null) {
            swiperListener.onIcProcessComplete(swiperInfo != null ? swiperInfo : new SwiperInfo());
        }
    }

    @Override
    public void onFallback(EmvTransInfo emvTransInfo) {
        setState(SwiperProcessState.ON_FALL_BACK, swiperInfo);
    }
}
