/*
 * Drives a card reader over a Bluetooth link. It connects, opens the reader for a swipe, chip or
 * contactless card, checks and packages what was read, starts PIN entry and reports each outcome
 * to the listeners. Blocking device calls run on worker threads, and results go back by posting
 * the Runnable notifiers to a Handler, so CardReaderListener callbacks run on the Handler's
 * thread. Callers stage trade settings in pendingParams under the KEY_ constants before
 * startCardReading. startCardRead consumes them and leaves cardReaderType, swipeData and
 * emvController for startPinInput, the notifiers and SecondIssuanceThread. connectDevice and
 * disconnectDevice lock the controller to keep btState and device in step.
 */
package com.fenvetix.cswiper7.bluetooth;

import app.util.AppHelper;
import app.util.StringHelper;
import app.util.TextHelper;

import android.content.Context;
import android.os.Handler;

import com.newland.lakala.me.MESeriesDriver;
import com.newland.lakala.me.module.emv.MEEmvModule;
import com.newland.lakala.mtype.ConnectionCloseEvent;
import com.newland.lakala.mtype.Device;
import com.newland.lakala.mtype.DeviceDriver;
import com.newland.lakala.mtype.ModuleType;
import com.newland.lakala.mtype.ProcessTimeoutException;
import com.newland.lakala.mtype.event.DeviceEvent;
import com.newland.lakala.mtype.event.DeviceEventListener;
import com.newland.lakala.mtype.log.DeviceLogger;
import com.newland.lakala.mtype.log.DeviceLoggerFactory;
import com.newland.lakala.mtype.module.common.cardreader.CardReader;
import com.newland.lakala.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.lakala.mtype.module.common.emv.EmvTransController;
import com.newland.lakala.mtype.module.common.emv.EmvTransInfo;
import com.newland.lakala.mtype.module.common.emv.QPBOCModule;
import com.newland.lakala.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.lakala.mtype.module.common.manage.DeviceManager;
import com.newland.lakala.mtype.module.common.manage.ManufacturerId;
import com.newland.lakala.mtype.module.common.pin.PinInput;
import com.newland.lakala.mtype.module.common.security.GetDeviceInfo;
import com.newland.lakala.mtype.module.common.security.SecurityModule;
import com.newland.lakala.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.lakala.mtype.module.common.swiper.SwipRespCode;
import com.newland.lakala.mtype.module.common.swiper.Swiper;
import com.newland.lakala.mtype.module.common.swiper.SwiperReadModel;
import com.newland.lakala.mtype.module.common.swiper.TradeShowMsg;
import com.newland.lakala.mtype.util.ISOUtils;
import com.newland.lakala.mtypex.bluetooth.BlueToothV100ConnParams;

import com.fenvetix.cswiper6.bluetooth.CommandProtocolVer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pininput.PinInputCallback;
import swipe.SwipeData;

public final class CSwiperController {

    /**
     * Set just before decodeErrorNotifier is posted, so the listener's onDecodeError receives the
     * reason for that failure. Within this class only DECODE_SWIPE_FAIL is ever assigned.
     */
    public DecodeResult decodeResult;

    /**
     * find() succeeds when the text contains the prefix followed by at least one letter, digit,
     * hyphen or colon. The constructor then keeps everything after the first seven characters,
     * which is the bare address when the argument starts with that seven-character prefix, e.g.
     * the prefix plus "00:11:22:33:44:55" yields "00:11:22:33:44:55".
     */
    public static final Pattern BT_ADDRESS_PATTERN = Pattern.compile("btaddr:([A-Za-z0-9\\-\\:])");

    public DeviceLogger logger = DeviceLoggerFactory.getLogger(CSwiperController.class);

    public Context context;
    /**
     * Created with new Handler() in the constructor, so it binds to the Looper of the constructing
     * thread. Every notifier is posted here and therefore runs on that thread, not on the worker
     * thread that produced the result.
     */
    public Handler handler;

    /**
     * May be null; every notifier checks it when it runs, so a missing listener turns each post
     * into a no-op.
     */
    public CardReaderListener listener;

    public DeviceDriver driver;
    public Device device;

    /**
     * Guards connectDevice: only STATE_DISCONNECTED allows a new connection, and disconnectDevice
     * always returns it to STATE_DISCONNECTED.
     */
    public BTDeviceInnerState btState;
    /**
     * Stays null after the three-argument constructor, and connectDevice then fails with
     * IllegalStateException until a value is present.
     */
    public String btAddress = null;

    /**
     * Only BLUETOOTH is handled by connectDevice; any other value makes it throw a
     * RuntimeException.
     */
    public CONNECTTYPE connectType;

    /**
     * Keys into pendingParams. startCardRead reads SHOW_MSG_1/2 as header text, FULLSCREEN_MSG as
     * full-screen text, and the two trade types and FORCE_ONLINE for chip and contactless cards.
     * startPinInput reads NEED_PIN for contactless cards.
     */
    public static final Integer KEY_SHOW_MSG_1 = 1;
    public static final Integer KEY_SHOW_MSG_2 = 2;
    public static final Integer KEY_FULLSCREEN_MSG = 3;
    public static final Integer KEY_TRADE_TYPE_98583 = 4;
    public static final Integer KEY_TRADE_TYPE_CUS = 5;
    public static final Integer KEY_FORCE_ONLINE = 6;
    public static final Integer KEY_NEED_PIN = 7;
    /**
     * Timeout for opening the card reader, for PIN entry and for the contactless transaction,
     * always paired with TimeUnit.SECONDS.
     */
    public static final Integer TIMEOUT_SECONDS = 60;

    /**
     * Copied from a successful swipe and cleared again by decodeCompletedNotifier once a listener
     * has been told.
     */
    public String serviceCode;
    public String expiryDate;

    /**
     * Staging area for the next card read. startCardRead refuses to read while it is empty and
     * clears it before opening the reader, so settings must be put again before each read.
     */
    public Map<Integer, Object> pendingParams;

    /**
     * Set to STATE_RECORDING while waiting for a card, to STATE_DECODING while checking swiped
     * tracks, and back to STATE_IDLE by stopOperations.
     */
    public CSwiperControllerState state;
    /**
     * Set to TRUE by every startCardRead that has staged settings. For contactless cards
     * startPinInput may replace it from KEY_NEED_PIN.
     */
    public Boolean needPin;
    /**
     * Reset to FALSE at the start of each read and by stopOperations; a chip-card read copies
     * needPin into it.
     */
    public Boolean emvPinRequired;
    /**
     * Filled only by a successful swipe. decodeCompletedNotifier and pinCompletedNotifier
     * dereference it, so they may only run after such a swipe.
     */
    public SwipeData swipeData;
    public GetDeviceInfo deviceInfo;

    /**
     * Chooses between library call variants: VERSION_ONE uses the shorter openCardReader,
     * readTrack and the non-blocking PIN call, while other versions use the extended forms.
     */
    public CommandProtocolVer protocolVersion;

    /**
     * Set by startCardRead for the card found: 1 for swipe, 2 for chip, 3 for contactless.
     * startPinInput decides needPin from it.
     */
    public int cardReaderType;

    /**
     * Worker started by startCardReading; stopOperations interrupts it and drops the reference.
     */
    public Thread readThread;

    public Thread pinThread;

    public Thread issuanceThread;

    public String errorMessage;
    public String unusedText;

    /**
     * Created anew on each chip-card read. SecondIssuanceThread refuses to run while it is null.
     */
    public EmvTransController emvController;
    public EmvListener emvListener;

    /**
     * Copied from pendingParams on each read. Chip and contactless transactions go ahead only when
     * tradeType, customTradeType and forceOnline are all non-null.
     */
    public Integer tradeType;
    public Integer customTradeType;
    public Boolean forceOnline;
    public int pINType;

    /**
     * Each notifier reads the listener field at run time rather than at post time, so a listener
     * replaced or cleared before the Handler runs the post is honoured.
     */
    public Runnable deviceConnectedNotifier = new Runnable() {
        @Override
        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onDeviceConnected();
            }
        }
    };

    public Runnable waitingForSwipeNotifier = new Runnable() {
        @Override
        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onWaitingForCardSwipe();
            }
        }
    };

    public Runnable waitingForPinNotifier = new Runnable() {
        @Override
        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onWaitingForPinEnter();
            }
        }
    };

    /**
     * Reads errorMessage when it runs, not when it was posted, so a later assignment before the
     * Handler runs it replaces the text delivered.
     */
    public Runnable errorNotifier = new Runnable() {
        @Override
        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onError(errorMessage);
            }
        }
    };

    public Runnable interruptedNotifier = new Runnable() {
        @Override
        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onInterrupted();
            }
        }
    };

    public Runnable timeoutNotifier = new Runnable() {

        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onTimeout();
            }
        }
    };

    public Runnable decodeCompletedNotifier = new Runnable() {

        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onDecodeCompleted("", swipeData.ksn, swipeData.firstTrackData + "@" + swipeData.secondThirdTrackData, swipeData.firstTrackLen, swipeData.secondTrackLen, swipeData.thirdTrackLen,
                        swipeData.random, swipeData.maskedPan, swipeData.validDate, "");
                serviceCode = null;
                expiryDate = null;
            }
        }
    };

    /**
     * Hands the PIN results stored in swipeData to the listener; the shown code never posts it
     * itself.
     */
    public Runnable pinCompletedNotifier = new Runnable() {

        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onPinInputCompleted(swipeData.random, swipeData.pinResult, swipeData.pinLength, swipeData.encryptedPin, swipeData.pinMac);
            }
        }
    };

    /**
     * Delivers whatever decodeResult holds when it runs; each failure path assigns it before
     * posting.
     */
    public Runnable decodeErrorNotifier = new Runnable() {

        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onDecodeError(decodeResult);
            }
        }
    };

    public Runnable decodingStartNotifier = new Runnable() {

        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onDecodingStart();
            }
        }

    };

    public Runnable cardSwipeNotifier = new Runnable() {

        @Override
        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onCardSwipeDetected();
            }
        }
    };

    public Runnable disconnectedNotifier = new Runnable() {

        public void run() {
            CardReaderListener listener = CSwiperController.this.listener;
            if (listener != null) {
                listener.onDeviceDisconnected();
            }
        }

    };

    /**
     * Does nothing; posting it has no visible effect.
     */
    public Runnable noOpNotifier = new Runnable() {

        public void run() {
        }
    };

    /**
     * The int given to each constant is discarded by the constructor, so constants are told apart
     * only by identity and ordinal.
     */
    public enum CSwiperControllerState {
        STATE_IDLE(1), STATE_WAITING_FOR_DEVICE(2), STATE_RECORDING(3), STATE_DECODING(4);
        private CSwiperControllerState(int state) {
        }
    }

    /**
     * As with the controller state, the int argument is discarded and never stored.
     */
    public enum DecodeResult {
        DECODE_SWIPE_FAIL(1), DECODE_CRC_ERROR(2), DECODE_COMM_ERROR(3), DECODE_UNKNOWN_ERROR(4);
        private DecodeResult(int state) {
        }
    }

    public enum BTDeviceInnerState {
        STATE_CONNECTED, STATE_DISCONNECTED;
    }

    public enum CONNECTTYPE {
        BLUETOOTH,AUDIO;
    }

    /**
     * Needs exactly one parameter in the address format, else it throws IllegalArgumentException.
     * It must run on a thread with a Looper because of new Handler(). It starts disconnected and
     * idle, with VERSION_ONE, swipe card type 1 and Bluetooth connection.
     */
    public CSwiperController(Context context, String[] params, CardReaderListener listener, EmvListener emvListener) throws Exception {
        if (params.length != 1) {
            throw new IllegalArgumentException("params length should be 1!");
        }
        Matcher matcher = BT_ADDRESS_PATTERN.matcher(params[0]);
        if (!matcher.find()) {
            throw new IllegalArgumentException(StringHelper.newBuilderOf("illegal format:").append(params[0]).toString());
        }
        // Drops the first seven characters, the length of the address prefix, keeping the rest as
        // the device address.
        btAddress = params[0].substring(7);
        this.context = context;
        this.driver = new MESeriesDriver();
        this.btState = BTDeviceInnerState.STATE_DISCONNECTED;
        this.pendingParams = new HashMap<Integer, Object>();
        this.state = CSwiperControllerState.STATE_IDLE;
        this.listener = listener;
        this.emvPinRequired = Boolean.FALSE;
        this.protocolVersion = CommandProtocolVer.VERSION_ONE;
        this.cardReaderType = 1;
        this.emvListener = emvListener;
        this.handler = new Handler();
        this.swipeData = null;
        this.connectType = CONNECTTYPE.BLUETOOTH;
        this.pendingParams.clear();
    }

    /**
     * Turns the library's callback into a blocking wait. onEvent stores the event and sets
     * eventReceived under the lock before notifying, and awaitEvent checks the flag first, so an
     * event arriving before the wait starts is not missed. One instance serves one event, since
     * the flag is never reset.
     */
    public class SyncEventListener<T extends DeviceEvent> implements DeviceEventListener<T> {

        public final Object lock = new Object();

        public boolean eventReceived = false;

        public T event;

        @Override
        public Handler getUIHandler() {
            return null;
        }

        @Override
        public void onEvent(T e, Handler handler) {
            // Written before the lock is taken; the later release of the lock publishes it to the
            // thread that returns from awaitEvent.
            this.event = e;
            synchronized (lock) {
                eventReceived = true;
                lock.notify();
            }
        }

        public void awaitEvent() throws InterruptedException {
            synchronized (lock) {
                if (!eventReceived) {
                    // An interrupt from stopOperations ends this wait with InterruptedException,
                    // which startCardRead turns into an interruption notice.
                    lock.wait();
                }
            }
        }
    }

    /**
     * Caution:this is a blocking method invocation, so make sure to call this
     * method in non-UI Threads.
     *
     * @throws Exception exception occurs while establishing connection to device
     */
    public final void connectDevice() throws Exception {
        // Locking on the controller serialises connect and disconnect, so two worker threads
        // cannot open two links. A call while already connected only logs and returns, which lets
        // callers invoke it before every operation.
        synchronized (this) {
            if (BTDeviceInnerState.STATE_DISCONNECTED != btState) {
                logger.info("illegal bt state to connect!" + btState);
                return;
            }
            try {
                switch (connectType){
                    case BLUETOOTH:
                        if (btAddress == null){
                            errorMessage = "请先设置蓝牙地址";
                            throw new IllegalStateException("请先设置蓝牙地址");
                        }
                        BlueToothV100ConnParams connParams = new BlueToothV100ConnParams(btAddress, null);
                        connParams.setUsingInsecure(true);
                        // The listener given to connect is treated as a close handler: the event
                        // is cast to ConnectionCloseEvent, the disconnected notice is posted and
                        // disconnectDevice tears down the controller's state.
                        device = driver.connect(context, connParams, new DeviceEventListener() {
                            @Override
                            public void onEvent(DeviceEvent deviceEvent, Handler handler) {
                                final ConnectionCloseEvent evt = (ConnectionCloseEvent) deviceEvent;
                                CSwiperController.this.handler.post(disconnectedNotifier);
                                disconnectDevice();
                                return;
                            }

                            @Override
                            public Handler getUIHandler() {
                                return null;
                            }
                        });
                        logger.debug("connect to bt device success!" + btAddress);
                        // Marked connected before the device information is fetched; if
                        // getDeviceInfo throws, the catch below returns btState to
                        // STATE_DISCONNECTED.
                        btState = BTDeviceInnerState.STATE_CONNECTED;
                        SecurityModule sm = (SecurityModule)device.getStandardModule(ModuleType.COMMON_SECURITY);
                        // Cached here and reused by getDeviceInfo3 for most firmware versions.
                        deviceInfo = sm.getDeviceInfo();
                        try {
                            handler.post(deviceConnectedNotifier);
                        } catch (Exception e) {
                            logger.error("notify onDeviceConnected event failed!", e);
                        }
                        break;
                    default:
                        throw new RuntimeException("错误的连接方式");
                }
            } catch (Throwable t){
                logger.error("connect to bt device failed!", t);
                btState = BTDeviceInnerState.STATE_DISCONNECTED;
                if (t instanceof Exception){
                    throw (Exception) t;
                }else if (t instanceof Error){
                    throw (Error) t;
                }
            }
        }
    }

    /**
     * Caution:this is a blocking method invocation, so make sure to call this
     * method in non-UI Threads.
     */
    public final void disconnectDevice() {
        // Nested finally blocks ensure that device is nulled and btState returns to
        // STATE_DISCONNECTED even when stopOperations or destroy throws, so a following
        // connectDevice is allowed.
        synchronized (this) {
            try {
                stopOperations();
            } catch (Exception e) {
                logger.info("stopCSwiper failed", e);
            } finally {
                try {
                    // Destroy is attempted only on a live device; a dead one is simply forgotten.
                    if (device != null && device.isAlive()) {
                        device.destroy();
                    }
                    device = null;
                } catch (Exception e) {
                    logger.info("failed to destroy bt device!", e);
                } finally {
                    device = null;
                    btState = BTDeviceInnerState.STATE_DISCONNECTED;
                }
            }
        }
    }

    /**
     * Turns a connection failure into an error notice with a fixed message, so callers learn of it
     * only through the listener or btState.
     */
    public final void connectQuietly() {
        try {
            connectDevice();
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "设备连接失败!";
            handler.post(errorNotifier);
        }
    }


    /**
     * Connects if needed and returns the connected device's EMV module. On connection failure it
     * posts an error and returns null rather than throwing.
     */
    public final MEEmvModule getEmvModule() throws Exception {
        try {
            connectDevice();
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "设备连接失败!";
            handler.post(errorNotifier);
            return null;
        }
        return (MEEmvModule) device.getStandardModule(ModuleType.COMMON_EMV);
    }

    /**
     * Connects if needed, then runs startPinInput on this worker thread. A connection failure
     * posts a fixed PIN error message; failures in the PIN calls are reported by startPinInput
     * itself.
     */
    public class PinInputThread extends Thread {

        @Override
        public void run() {
            try {
                connectDevice();
                startPinInput(CSwiperController.this);
            } catch (Exception e) {
                errorMessage = "pin输入失败!";
                handler.post(errorNotifier);
            }
        }
    }

    /**
     * Sends the second-issuance request to the card through the emvController of the latest
     * chip-card read, and without one it posts an error and stops. Exception text is appended to a
     * fixed prefix to form the error message.
     */
    public class SecondIssuanceThread extends Thread {

        public SecondIssuanceRequest request;

        public SecondIssuanceThread(SecondIssuanceRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            if (emvController == null) {
                errorMessage = "EmvTransController is null!";
                handler.post(errorNotifier);
                return;
            }
            try {
                connectDevice();
                emvController.secondIssuance(request);
            } catch (Exception e) {
                errorMessage = AppHelper.appendMessage(e, StringHelper.newBuilderOf("pboc second issuance failed!"));
                handler.post(errorNotifier);
            }
        }
    }

    /**
     * Works on the given controller and dereferences its device directly, so the device must
     * already be connected, as PinInputThread ensures.
     */
    public static void startPinInput(final CSwiperController controller) {
        // Swipe and chip cards always require a PIN; contactless uses KEY_NEED_PIN when present
        // and otherwise requires one. Since startCardRead clears pendingParams, KEY_NEED_PIN must
        // be put after the read to be seen here. Any other cardReaderType leaves needPin as it
        // was.
        switch (controller.cardReaderType) {
            case 1:
                controller.logger.debug("-----------pinInput cardType----------磁条卡");
                controller.needPin = Boolean.TRUE;
                break;
            case 2:
                controller.logger.debug("-----------pinInput cardType----------IC卡");
                controller.needPin = Boolean.TRUE;
                break;
            case 3:
                controller.logger.debug("-----------pinInput cardType----------非接卡");
                if (controller.pendingParams.get(KEY_NEED_PIN) != null){
                    controller.needPin = (Boolean) controller.pendingParams.get(KEY_NEED_PIN);
                } else {
                    controller.needPin = Boolean.TRUE;
                }
                break;
        }
        controller.handler.post(controller.waitingForPinNotifier);
        controller.logger.debug(StringHelper.newBuilderOf("-----------pinInput isNeedPassWord----------").append(controller.needPin).toString());
        PinInput pinModule = (PinInput) controller.device.getStandardModule(ModuleType.COMMON_PININPUT);
        PinInputCallback callback = new PinInputCallback(controller);
        try {
            // VERSION_ONE breaks out of the switch and reaches the non-blocking call below.
            // VERSION_TWO and VERSION_THREE make the blocking call and return, and THREE also
            // passes needPin. Every call passes 12 and TIMEOUT_SECONDS and reports through the
            // PinInputCallback built from this controller.
            switch (controller.protocolVersion) {
                case VERSION_ONE:
                    controller.logger.debug("-----------pinInput  cmdVersion  VERSION_ONE");
                    break;
                case VERSION_TWO:
                    controller.logger.debug("-----------pinInput  cmdVersion  VERSION_TWO");
                    pinModule.startPinInput(12, TIMEOUT_SECONDS, TimeUnit.SECONDS, callback);
                    return;
                case VERSION_THREE:
                    controller.logger.debug("-----------pinInput  cmdVersion  VERSION_THREE");
                    pinModule.startPinInput(12, TIMEOUT_SECONDS, TimeUnit.SECONDS, callback, controller.needPin);
                    return;
            }
            pinModule.startPinInputWithNonBlock(12, TIMEOUT_SECONDS, TimeUnit.SECONDS, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ProcessTimeoutException){
                controller.handler.post(controller.timeoutNotifier);
            } else {
                controller.errorMessage = "密码输入失败!";
                controller.handler.post(controller.errorNotifier);
            }
        }
    }

    /**
     * Runs the read on a new thread kept in readThread so stopOperations can interrupt it; the
     * caller returns at once and learns the results only through the listeners.
     */
    public void startCardReading(final String amount, final ModuleType[] moduleTypes, final byte[] receiveCardNamePrefix, final byte[] credentialNo, final byte[] mobileNumber) {

        readThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    connectDevice();
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = "设备连接失败!";
                    handler.post(errorNotifier);
                    return;
                }
                try {
                    startCardRead(CSwiperController.this, amount, moduleTypes, receiveCardNamePrefix, credentialNo, mobileNumber);
                } catch (Exception e) {
                    // An interrupt is reported as onInterrupted instead of as an error.
                    if (e instanceof InterruptedException) {
                        handler.post(interruptedNotifier);
                    } else {
                        errorMessage = AppHelper.appendMessage(e, StringHelper.newBuilderOf("读卡失败 "));
                        handler.post(errorNotifier);
                    }
                }
            }
        });
        readThread.start();
    }

    /**
     * Blocking core of a card read. It checks the amount, opens the reader with the staged
     * settings, waits for a card, then handles the card according to the first opened module. Each
     * failure exit posts a notifier before returning.
     */
    public static void startCardRead(final CSwiperController controller, String amount, ModuleType[] moduleTypes, byte[] receiveCardNamePrefix,
                                      byte[] credentialNo, byte[] mobileNumber) {
        // Cleared first so a swipe or contactless read never inherits the PIN flag from an earlier
        // chip read.
        controller.emvPinRequired = Boolean.FALSE;
        BigDecimal _amount = null;
        // A null or blank amount passes null to the library. Otherwise it must be a whole number
        // without leading zeros, optionally with one or two decimals: "12.5" and "0.05" pass,
        // while "012", "1." and "3.456" post an error.
        if (amount != null && !"".equals(amount.trim())) {
            String decimalPattern = "^([1-9]\\d*|0)(\\.\\d{1,2})?$";
            if (!TextHelper.regexMatches(decimalPattern, amount)) {
                controller.errorMessage = "金额输入有误!";
                controller.handler.post(controller.errorNotifier);
                return;
            }
            _amount = new BigDecimal(amount.trim());
        }
        CardReader cardReader = (CardReader) controller.device.getStandardModule(ModuleType.COMMON_CARDREADER);
        if (cardReader == null) {
            controller.errorMessage = "开启读卡器失败!";
            controller.handler.post(controller.errorNotifier);
            return;
        }
        // Set, and the waiting notice posted, before the staged settings are checked, so a
        // listener can see onWaitingForCardSwipe followed by the missing-settings error.
        controller.state = CSwiperControllerState.STATE_RECORDING;
        controller.handler.post(controller.waitingForSwipeNotifier);
        SyncEventListener<DeviceEvent> listener = controller.new SyncEventListener<DeviceEvent>();
        if (!controller.pendingParams.isEmpty()) {
            TradeShowMsg tradeShowMsg = null;
            String showMsg1 = null;
            String showMsg2 = null;
            for (Integer paramKey : controller.pendingParams.keySet()) {
                // Keys are compared by reference. Autoboxing of 1 to 7 yields the cached Integer
                // instances these constants also hold, so keys put as autoboxed literals match.
                // Both header keys feed showMsg1, so when both are present the one iterated last
                // wins; the same holds between header and full-screen for tradeShowMsg.
                if (paramKey == KEY_SHOW_MSG_1 || paramKey == KEY_SHOW_MSG_2) {
                    showMsg1 = (String) controller.pendingParams.get(paramKey);
                    // Codes "1", "2" and "3" are replaced by fixed labels; any other text is shown
                    // as given.
                    if (showMsg1.equals("1")) {
                        showMsg1 = "收款";
                    } else if (showMsg1.equals("2")) {
                        showMsg1 = "交易撤销";
                    } else if (showMsg1.equals("3")) {
                        showMsg1 = "余额查询";
                    }
                    tradeShowMsg = TradeShowMsg.DEFAULT_MSG;
                } else if (paramKey == KEY_FULLSCREEN_MSG) {
                    showMsg2 = (String) controller.pendingParams.get(paramKey);
                    tradeShowMsg = TradeShowMsg.FULLSCREEN_MSG;
                }
            }
            // 98583交易类型
            controller.tradeType = (Integer) controller.pendingParams.get(KEY_TRADE_TYPE_98583);
            // 自定义交易类型
            controller.customTradeType = (Integer) controller.pendingParams.get(KEY_TRADE_TYPE_CUS);
            // 是否请求联机
            controller.forceOnline = (Boolean) controller.pendingParams.get(KEY_FORCE_ONLINE);
            // 是否需要密码
            controller.needPin = Boolean.TRUE;
            // Cleared before the reader opens, so the staged settings serve this read only,
            // whatever its outcome.
            controller.pendingParams.clear();
            try {
                // VERSION_ONE uses the shorter openCardReader. Other versions also pass the name
                // prefix, credential number and mobile number bytes.
                switch (controller.protocolVersion) {
                    case VERSION_ONE:
                        cardReader.openCardReader(moduleTypes, //
                                TIMEOUT_SECONDS, TimeUnit.SECONDS, //
                                tradeShowMsg, showMsg1, _amount, showMsg2, //
                                listener);
                        break;
                    default:
                        cardReader.openCardReader(moduleTypes, //
                                TIMEOUT_SECONDS, TimeUnit.SECONDS, //
                                tradeShowMsg, showMsg1, _amount, showMsg2, //
                                receiveCardNamePrefix, credentialNo, mobileNumber, //
                                listener);
                        break;
                }
                // Blocks the worker until the reader reports an event or the thread is
                // interrupted.
                listener.awaitEvent();

            } catch (Exception e) {
                // Cancels the pending read on any failure so the reader does not keep waiting for
                // a card.
                cardReader.cancelCardRead();
                if (e instanceof ProcessTimeoutException){
                    controller.handler.post(controller.timeoutNotifier);
                } else if (e instanceof InterruptedException) {
                    controller.handler.post(controller.interruptedNotifier);
                } else {
                    controller.errorMessage = "打开读卡器失败!";
                    controller.handler.post(controller.errorNotifier);
                }
                return;
            }
            OpenCardReaderEvent event = (OpenCardReaderEvent) listener.event;
            if (event == null) {
                controller.errorMessage = "打开读卡器失败!";
                controller.handler.post(controller.errorNotifier);
                return;
            }
            // A timeout can also arrive inside the event rather than as a thrown exception, and
            // both are reported the same way.
            if (event.getException() != null && event.getException() instanceof ProcessTimeoutException){
                controller.handler.post(controller.timeoutNotifier);
                return;
            }
            ModuleType[] foundModules = event.getOpenedCardReaders();
            // User cancellation or an empty module list counts as an interruption and is checked
            // before success.
            if (event.isUserCanceled() || foundModules == null || foundModules.length <= 0) {
                controller.handler.post(controller.interruptedNotifier);
            } else if (event.isSuccess()) {
                controller.handler.post(controller.cardSwipeNotifier);
                // Only the first opened module decides how the card is handled.
                switch (foundModules[0]) {
                    case COMMON_SWIPER:
                        // 磁条卡
                        controller.cardReaderType = 1;
                        Swiper swiper = (Swiper) controller.device.getStandardModule(ModuleType.COMMON_SWIPER);
                        // Passed unchanged to both track-reading variants.
                        byte[] arrd = { 0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0x00, 0x00};
                        SwiperReadModel[] models = { SwiperReadModel.READ_FIRST_TRACK, SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK};
                        ReadSwiperResult result;
                        try {
                            switch (controller.protocolVersion) {
                                case VERSION_ONE:
                                    // VERSION_ONE reads plain tracks; other versions use
                                    // readTrackWithFactor with the same models and bytes.
                                    result = swiper.readTrack(models, arrd);
                                    break;
                                default:
                                    result = swiper.readTrackWithFactor(models, arrd);
                                    break;
                            }
                        } catch (Exception e) {
                            if (e instanceof ProcessTimeoutException){
                                controller.handler.post(controller.timeoutNotifier);
                            } else {
                                controller.errorMessage = "读取磁条卡信息失败!";
                                controller.handler.post(controller.errorNotifier);
                            }
                            return;
                        }
                        // Entered only after the tracks were read, so onDecodingStart always
                        // follows onCardSwipeDetected.
                        controller.state = CSwiperControllerState.STATE_DECODING;
                        controller.handler.post(controller.decodingStartNotifier);
                        if (result.getResultCode() == SwipRespCode.SUCCESS) {
                            // PAN check: E and F become 0 and the rest must be digits, e.g.
                            // "6222EE1234F" becomes "62220012340" and passes, while any other
                            // letter fails the swipe.
                            String str1 = result.getPan().replace("E", "0").replace("F", "0");
                            Pattern notNumberPattern1 = Pattern.compile("[0-9]*");
                            if (!notNumberPattern1.matcher(str1).matches()) {
                                controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                controller.handler.post(controller.decodeErrorNotifier);
                                return;
                            }
                            // The second track length must lie within 19 to 37 inclusive; 18 or 38
                            // is reported as a failed swipe.
                            if (result.getSecondTrackLen() < 19 || result.getSecondTrackLen() > 37) {
                                controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                controller.handler.post(controller.decodeErrorNotifier);
                                return;
                            }
                            // The combined track 2/3 data must hold at least 16 bytes.
                            if (result.getSecondThirdTrackData().length < 16) {
                                controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                controller.handler.post(controller.decodeErrorNotifier);
                                return;
                            }
                            Pattern notNumberPattern2 = Pattern.compile("[0-9]*");
                            // Service code and expiry date must be digits only; an empty string
                            // also matches [0-9]*.
                            if (!notNumberPattern2.matcher(result.getServiceCode()).matches() || !notNumberPattern2.matcher(result.getExpiryDate()).matches()) {
                                controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                controller.handler.post(controller.decodeErrorNotifier);
                                return;
                            }
                            controller.swipeData = new SwipeData();
                            // The KSN is optional and is hex-encoded only when the reader supplied
                            // one.
                            controller.swipeData.ksn = result.getKsn() == null ? null : ISOUtils.hexString(result.getKsn());
                            controller.swipeData.secondThirdTrackData = ISOUtils.hexString(result.getSecondThirdTrackData());
                            // Without track 1 the field is empty, so the combined track string
                            // passed to the listener starts with "@".
                            if(result.getFirstTrackData() != null) {
                                controller.swipeData.firstTrackData = ISOUtils.hexString(result.getFirstTrackData());
                            }else {
                                controller.swipeData.firstTrackData = "";
                            }
                            // 设置数据
                            controller.swipeData.firstTrackLen = result.getFistTrackLen();
                            controller.swipeData.secondTrackLen = result.getSecondTrackLen();
                            controller.swipeData.thirdTrackLen = result.getThirdTrackLen();
                            controller.swipeData.random = ISOUtils.hexString(result.getRandom());
                            //脱敏卡号
                            String showpan = result.getPan();
                            // Masking: E becomes * and F is removed, e.g. "622202EEEEEE1234F"
                            // becomes "622202******1234"; a null PAN stays null.
                            controller.swipeData.maskedPan = showpan != null ? showpan.replace("E", "*").replace("F", "") : showpan;
                            controller.swipeData.validDate = result.getValidateDate();
                            controller.serviceCode = result.getServiceCode();
                            controller.expiryDate = result.getExpiryDate();
                            // Posted last, after every swipeData field and the service code and
                            // expiry date are in place.
                            controller.handler.post(controller.decodeCompletedNotifier);
                        } else {
                            controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                            controller.handler.post(controller.decodeErrorNotifier);
                        }
                        break;
                    case COMMON_ICCARD:
                        // IC卡
                        controller.cardReaderType = 2;
                        // needPin was set TRUE earlier in this read, so chip reads always mark the
                        // EMV PIN as required.
                        controller.emvPinRequired = controller.needPin;
                        MEEmvModule module = (MEEmvModule) controller.device.getStandardModule(ModuleType.COMMON_EMV);
                        // A fresh transaction controller per chip read, bound to an EmvListener
                        // built from this controller; SecondIssuanceThread later reuses it.
                        controller.emvController = module.getEmvTransController(new com.fenvetix.cswiper7.bluetooth.EmvListener(controller));
                        if (controller.tradeType != null && controller.customTradeType != null && controller.forceOnline != null) {
                            controller.logger.debug(StringHelper.newBuilderOf("-----COMMON_ICCARD  tradeType98583=").append(controller.tradeType).toString());
                            controller.logger.debug(StringHelper.newBuilderOf("-----COMMON_ICCARD  tradeTypeCUS=").append(controller.customTradeType).toString());
                            controller.logger.debug(StringHelper.newBuilderOf("-----COMMON_ICCARD  forceOnline=").append(controller.forceOnline).toString());
                            controller.logger.debug(StringHelper.newBuilderOf("-----COMMON_ICCARD  isNeedPassWord=").append(controller.needPin).toString());
                            // startEmv hands the transaction to the library; later progress
                            // reaches the listener given above, not this method.
                            controller.emvController.startEmv(controller.tradeType, controller.customTradeType, _amount, controller.forceOnline);
                        } else {
                            controller.errorMessage = "ic卡交易请先设置交易类型!";
                            controller.handler.post(controller.errorNotifier);
                        }
                        break;
                    case COMMON_NCCARD:
                        // 非接卡
                        controller.logger.debug("-----COMMON_NCCARD----");
                        controller.cardReaderType = 3;
                        if (controller.tradeType != null && controller.customTradeType != null && controller.forceOnline != null) {
                            controller.logger.debug(StringHelper.newBuilderOf("-----COMMON_NCCARD  tradeType98583=").append(controller.tradeType).toString());
                            controller.logger.debug(StringHelper.newBuilderOf("-----COMMON_NCCARD  tradeTypeCUS=").append(controller.customTradeType).toString());
                            controller.logger.debug(StringHelper.newBuilderOf("-----COMMON_NCCARD  forceOnline=").append(controller.forceOnline).toString());
                            controller.logger.debug(StringHelper.newBuilderOf("-----COMMON_NCCARD  isNeedPassWord=").append(controller.needPin).toString());
                            QPBOCModule qPBOCModule = null;
                            try {
                                // connectDevice returns at once while connected, so this
                                // reconnects only if the link dropped in the meantime.
                                controller.connectDevice();
                                qPBOCModule = (QPBOCModule) controller.device.getStandardModule(ModuleType.COMMON_QPBOC);
                            } catch (Exception e) {
                                e.printStackTrace();
                                controller.errorMessage = "设备连接失败!";
                                controller.handler.post(controller.errorNotifier);
                                return;
                            }
                            // Blocks up to TIMEOUT_SECONDS. The result goes to emvListener
                            // directly on this worker thread, not through the Handler, so that
                            // callback cannot assume the Handler's thread.
                            EmvTransInfo emvTransInfo = qPBOCModule.startQPBOC(controller.tradeType, controller.customTradeType, _amount, TIMEOUT_SECONDS,
                                    TimeUnit.SECONDS, controller.forceOnline);
                            if (controller.emvListener != null) {
                                controller.emvListener.onQPBOCFinished(emvTransInfo);
                            }
                        } else {
                            controller.errorMessage = "ic卡交易请先设置交易类型!";
                            controller.logger.debug("-----ic卡交易请先设置交易类型!----");
                            controller.handler.post(controller.errorNotifier);
                        }
                        break;
                    // Any other module type posts an error and ends the read.
                    default:
                        controller.errorMessage = "不支持的刷卡类型!";
                        controller.handler.post(controller.errorNotifier);
                        break;
                }
            } else {
                controller.errorMessage = "打开读卡器失败!";
                controller.handler.post(controller.errorNotifier);
            }
        } else {
            controller.errorMessage = "交易信息未设置!";
            controller.handler.post(controller.errorNotifier);
        }
    }

    /**
     * Interrupts whichever worker threads are recorded and forgets them, returns to idle and
     * clears emvPinRequired, then asks a live device to reset. A reset failure is only logged. An
     * interrupt stops a worker only where it is blocked waiting, such as in
     * SyncEventListener.awaitEvent.
     */
    public void stopOperations() {
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
        if (pinThread != null) {
            pinThread.interrupt();
            pinThread = null;
        }
        if (issuanceThread != null) {
            issuanceThread.interrupt();
            issuanceThread = null;
        }
        state = CSwiperControllerState.STATE_IDLE;
        this.emvPinRequired = Boolean.FALSE;
        if (device != null && device.isAlive()) {
            try {
                ((DeviceManager) device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER)).reset();
            } catch (Exception e) {
                logger.debug("reset command is unuseful!");
            }
        }
    }


    /**
     * Chip and contactless results. onQPBOCFinished is called by startCardRead on the worker
     * thread.
     */
    public interface EmvListener {

        public void onRequestOnline(EmvTransInfo transInfo) throws Exception;

        public void onEmvFinished(boolean success, EmvTransInfo transInfo) throws Exception;

        public void onFallback(EmvTransInfo transInfo) throws Exception;

        public void onQPBOCFinished(EmvTransInfo transInfo);
    }

    public interface CardReaderListener {

        public void onDeviceConnected();

        public void onWaitingForCardSwipe();

        public void onWaitingForPinEnter();

        public void onInterrupted();

        public void onTimeout();

        public void onError(String message);

        public void onDecodingStart();

        public void onDecodeError(DecodeResult result);

        /**
         * trackData holds track 1 hex, '@', then track 2/3 hex; the reserved and extra arguments
         * arrive empty.
         */
        public void onDecodeCompleted(String reserved, String ksn, String trackData, int firstTrackLen, int secondTrackLen, int thirdTrackLen, String random, String maskedPan, String validDate, String extra);

        /**
         * pinCompletedNotifier fills these from swipeData's random, pinResult, pinLength,
         * encryptedPin and pinMac, in that order.
         */
        public void onPinInputCompleted(String random, String pinPaddingData, int pinEncryptMode, byte[] pinBlock, byte[] keyboardInfo);

        public void onCardSwipeDetected();

        public void onDeviceDisconnected();
    }

    //获取设备信息
    public GetDeviceInfo getDeviceInfo3() {
        // Connects quietly first and returns null when that fails or no info was cached at connect
        // time.
        connectQuietly();
        if (BTDeviceInnerState.STATE_CONNECTED != btState || deviceInfo == null) {
            return null;
        }
        // For the manufacturer id checked here, app versions up to 2.44 or from 2.7 upward return
        // the cached info; "2.5" falls between and triggers a fresh query, as do other
        // manufacturers. A non-numeric version makes parseDouble throw NumberFormatException.
        if (ManufacturerId.NEWLAND.equals(deviceInfo.getManufacturerId())) {
            double appVersion = Double.parseDouble(deviceInfo.getAppVersion());
            if (appVersion <= 2.44 || appVersion >= 2.7) {
                return deviceInfo;
            }
        }
        SecurityModule sm = (SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY);
        return sm.getDeviceInfo();
    }


    /**
     * Same defaults as the address constructor but without an address, so btAddress stays null and
     * connectDevice fails until one is given.
     */
    public CSwiperController(Context context, CardReaderListener listener, EmvListener emvListener) throws Exception {
        this.context = context;
        this.driver = new MESeriesDriver();
        this.btState = BTDeviceInnerState.STATE_DISCONNECTED;
        this.pendingParams = new HashMap<Integer, Object>();
        this.state = CSwiperControllerState.STATE_IDLE;
        this.listener = listener;
        this.emvPinRequired = Boolean.FALSE;
        this.protocolVersion = CommandProtocolVer.VERSION_ONE;
        this.cardReaderType = 1;
        this.emvListener = emvListener;
        this.handler = new Handler();
        this.swipeData = null;
        this.connectType = CONNECTTYPE.BLUETOOTH;
        this.pendingParams.clear();
    }
}
