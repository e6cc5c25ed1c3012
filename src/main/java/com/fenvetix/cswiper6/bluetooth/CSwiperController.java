/*
 * Drives a card reader over Bluetooth or the audio port: it connects the device, opens its card
 * readers, reads a magnetic stripe, starts an EMV or QPBOC flow for chip and contactless cards,
 * and runs PIN entry. Work runs on background threads that block on SDK calls. Most outcomes are
 * reported by posting a Runnable notifier to the handler, which forwards it to the SwiperListener
 * held by the BluetoothSwiperDevice given as listener. Shared fields carry the data: errorMessage,
 * decodeResult and decodeData are written before the matching notifier is posted and read when it
 * runs. cardType, needPassword and the trade fields set by a read are used by the later PIN step.
 * Callers must fill extras before each read, because the read consumes and clears them.
 */
package com.fenvetix.cswiper6.bluetooth;

import android.content.Context;
import android.os.Handler;

import com.newland.me.MESeriesDriver;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.lakala.mtype.log.DeviceLogger;
import com.newland.lakala.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.security.GetDeviceInfo;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TradeShowMsg;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.dorledex.swiper.devicemanager.SwiperDefine$SwiperControllerDecodeResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.device.swiper.BluetoothSwiperDevice;
import app.device.swiper.EmvSwiperListener;
import app.device.swiper.SwiperListener;

import app.util.StringHelper;

import swipe.PinInputCallback;
import swipe.SwipeData;

/**
 * Holds the connection and the state of a single transaction. Its public fields are shared by
 * worker threads and the handler thread, with no locking except innerStateLock around connecting
 * and disconnecting.
 */
public final class CSwiperController{
	/**
	 * Marker types with no methods. Every notifier casts the object given as listener to
	 * BluetoothSwiperDevice, so any other implementation fails with ClassCastException when a
	 * notifier runs.
	 */
	public interface CardReaderListener{}
    /**
     * Read only in the contactless branch of startCardRead, where it is cast to
     * BluetoothSwiperDevice to reach an EmvSwiperListener.
     */
    public interface QpbocCallback{}
 
    /**
     * Shared with the static helpers, which take it from the controller they are given.
     */
    public DeviceLogger logger=DeviceLoggerFactory.getLogger(CSwiperController.class);
	public Context context;
	/**
	 * Created in the constructor with the no-argument Handler, so it is bound to the constructing
	 * thread's Looper. Every notifier runs there, not on the worker thread that posted it.
	 */
	public Handler handler;
	public CardReaderListener listener;
	public QpbocCallback qpbocListener;
	/**
	 * Written just before decodeErrorNotifier is posted. The notifier reads it when it runs, so a
	 * later write made before that point replaces the reported value.
	 */
	public DecodeResult decodeResult;
    /**
     * Filled by a successful magnetic read and read by decodeCompletedNotifier and
     * pinInputCompletedNotifier when they run. It must be set before either of them is posted.
     */
    public SwipeData decodeData;
	/**
	 * Set by the IC branch of startCardRead and needed later by SecondIssuanceThread, which posts
	 * an error while it is still null.
	 */
	public EmvTransController emvController;
    /**
     * Set immediately before errorNotifier is posted. The notifier reads the value that is current
     * when it runs.
     */
    public String errorMessage;
    /**
     * Required for BLUETOOTH connections: connectDevice throws IllegalStateException while it is
     * null. Audio connections do not use it.
     */
    public String btAddress = null;
    /**
     * Chooses the connection parameters in connectDevice. The constructor sets BLUETOOTH.
     */
    public CONNECTTYPE connectType;
	
	/**
	 * Opens the device in connectDevice; the same driver instance serves every reconnect.
	 */
	public DeviceDriver driver  = new MESeriesDriver();
	/**
	 * Written under innerStateLock by connectDevice and disconnectDevice. STATE_CONNECTED makes
	 * connectDevice return at once, so the read, PIN and issuance paths can call it again without
	 * opening a second connection.
	 */
	public BTDeviceInnerState innerState = BTDeviceInnerState.STATE_DISCONNECTED;
	private final Object innerStateLock = new Object();
	/**
	 * Per-read options keyed by the KEY_ constants. startCardRead reads and then clears the map,
	 * and an empty map makes the read fail with the not-set error without opening the card reader.
	 */
	public Map<Integer, Object> extras = new HashMap<Integer, Object>();
    /**
     * Moves from IDLE to RECORDING when the reader is about to open and to DECODING after the
     * magnetic tracks arrive. stopSwiper puts it back to IDLE.
     */
    public CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
	public Runnable cardSwipeDetectedNotifier;
    public Runnable connectionClosedNotifier;
    /**
     * These three are copied from extras at each read. The IC and contactless branches need all
     * three non-null and otherwise report an error.
     */
    public Integer tradeType98583;
    public Integer tradeTypeCus;
    /**
     * Reset to false at the start of each read and by stopSwiper; set true by the IC branch.
     */
    public Boolean pinRequired=false;
    public Boolean forceOnline;
    /**
     * Set true by each read that has extras. startPinInput then sets it per card type, and
     * VERSION_THREE passes it to the PIN call.
     */
    public Boolean needPassword;
    //1：磁条卡，2：ic卡，3：非接卡
    public int cardType = 1;
    /**
     * Null until connectDevice succeeds and null again after disconnectDevice. The read and PIN
     * paths take SDK modules from it, so they must run after a successful connect.
     */
    public Device device;
    public Runnable waitingForDeviceNotifier;
    public Runnable errorNotifier;
    public Runnable decodingStartNotifier;
    public Runnable noDeviceDetectedNotifier;
    public Runnable interruptedNotifier;
    public Runnable timeoutNotifier;
    public Runnable decodeErrorNotifier;
    public Runnable decodeCompletedNotifier;
    public Runnable pinInputCompletedNotifier;
    public Runnable devicePluggedNotifier;
    public Runnable deviceUnpluggedNotifier;
    public Runnable waitingForCardSwipeNotifier;
    public Runnable devicePluggedConnectedNotifier;
    public Runnable waitingForPinEnterNotifier;
    /**
     * Selects which SDK call variant is used to open the reader, read tracks and start PIN input.
     * VERSION_ONE is the default.
     */
    public CommandProtocolVer protocolVer = CommandProtocolVer.VERSION_ONE;
	
	/**
	 * Progress of the current read, updated by startCardRead and stopSwiper.
	 */
	public enum CSwiperControllerState{
		STATE_IDLE(1),
		STATE_WAITING_FOR_DEVICE(2),
		STATE_RECORDING(3),
		STATE_DECODING(4);
		private CSwiperControllerState(int value){
		
		}
	}

	/**
	 * The constant names are the contract here. decodeErrorNotifier converts by name with
	 * SwiperDefine$SwiperControllerDecodeResult.valueOf, which throws IllegalArgumentException for
	 * a name that enum lacks. DriverCallback.onDecodeError maps driver codes by name as well.
	 */
	public enum DecodeResult {
    	/**
    	 * 读卡失败
    	 */
    	DECODE_SWIPE_FAIL(1),
    		
    	/**
    	 * 校验CRC失败
    	 */
    	DECODE_CRC_ERROR(2),
    	
    	/**
    	 * 与刷卡器通讯失败
    	 */
    	DECODE_COMM_ERROR(3),
    	
    	/**
    	 * 未知错误
    	 */
    	DECODE_UNKNOWN_ERROR(4);
    	
    	private DecodeResult(int value)
    	{
    		
    	}
    }

    /**
     * BLUETOOTH needs btAddress. AUDIO connects through the audio port and reports plug and decode
     * events through DriverCallback.
     */
    public enum CONNECTTYPE{
	    BLUETOOTH,
        AUDIO
    }
	
    /**
     * Used in seconds when opening the reader, for the QPBOC flow and for PIN entry.
     */
    public static final Integer DEFAULT_TIMEOUT = 60;
    /**
     * Keys into extras. KEY_SHOW_MSG_1 and KEY_SHOW_MSG_2 both set the default-mode message and
     * KEY_FULLSCREEN_MSG sets the full-screen text. KEY_TRADE_TYPE, KEY_TRADE_TYPE_CUS and
     * KEY_FORCE_ONLINE feed the EMV and QPBOC calls, and startPinInput reads KEY_NEED_PASSWORD for
     * contactless cards.
     */
    public static final Integer KEY_SHOW_MSG_1=1;
    public static final Integer KEY_SHOW_MSG_2=2;
    public static final Integer KEY_FULLSCREEN_MSG=3;
    public static final Integer KEY_TRADE_TYPE=4;
    public static final Integer KEY_TRADE_TYPE_CUS=5;
    public static final Integer KEY_FORCE_ONLINE=6;
    public static final Integer KEY_NEED_PASSWORD=7;
    public static final Pattern BT_ADDRESS_PATTERN = Pattern.compile("btaddr:([A-Za-z0-9\\-\\:])");
    /**
     * Maximum PIN length passed to the VERSION_TWO and VERSION_THREE PIN calls; the other versions
     * pass the literal 12.
     */
    private static final int MAX_PIN_LEN = 12;

	/**
	 * Connection state kept by connectDevice and disconnectDevice; it is used for audio
	 * connections too.
	 */
	public enum BTDeviceInnerState{
    	STATE_CONNECTED,
    	STATE_DISCONNECTED
    }
	
	/**
	 * Builds one Runnable per listener event. Each one skips forwarding when either listener or
	 * its inner SwiperListener is null, so events posted while nothing is attached reach no one.
	 * Must be called on a thread with a Looper, because it creates the Handler.
	 */
	public CSwiperController(Context context, CardReaderListener listener, QpbocCallback qpbocListener)throws Exception{
		this.context    = context;
		this.listener   = listener;
        this.qpbocListener=qpbocListener;
		this.handler    = new Handler();
		this.decodeData = null;
        this.connectType = CONNECTTYPE.BLUETOOTH;
		// Posted by DriverCallback for audio plug events. devicePluggedConnectedNotifier forwards
		// the same onDevicePlugged callback after connectDevice succeeds.
		this.devicePluggedNotifier  = new Runnable(){
			@Override
			public void run() {
				if (CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onDevicePlugged(); }
                }}};
		this.devicePluggedConnectedNotifier  = new Runnable(){
			@Override
			public void run() {
				if (CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onDevicePlugged(); }
                }}};
		this.waitingForDeviceNotifier  = new Runnable(){
			@Override
			public void run() {
                if (CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onWaitingForDevice(); }
                }}};
		this.deviceUnpluggedNotifier= new Runnable(){
			@Override
			public void run() {
                if (CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onDeviceUnplugged(); }
                }}};
        this.waitingForCardSwipeNotifier= new Runnable(){
            @Override
            public void run() {
                if (CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onWaitingForCardSwipe(); }
                }}};
        this.waitingForPinEnterNotifier= new Runnable(){
                @Override
                public void run() {
                    if (CSwiperController.this.listener != null) {
                        SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                        if (swiperListener != null) { swiperListener.onWaitingForPinEnter(); }
                    }}};
		this.cardSwipeDetectedNotifier = new Runnable(){
			@Override
			public void run() {
                if (CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onCardSwipeDetected(); }
                }}};
		// Only EmvSwiperListener has onError, so a plain SwiperListener receives no error call.
		this.errorNotifier = new Runnable(){
			@Override
			public void run() {
                if (CSwiperController.this.listener != null) {
                    String message = errorMessage;
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null && swiperListener instanceof EmvSwiperListener) {
                        ((EmvSwiperListener) swiperListener).onError(message);
                    }
                }}};
		this.interruptedNotifier = new Runnable(){
			@Override
			public void run() {
                if (CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onInterrupted(); }
                }}};
		this.timeoutNotifier = new Runnable(){
			@Override
			public void run() {
                if (CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onTimeout(); }
                }}};
		// Converts by constant name: for example, DECODE_CRC_ERROR becomes the
		// SwiperDefine$SwiperControllerDecodeResult constant of the same name. decodeResult must
		// be set before this is posted.
		this.decodeErrorNotifier = new Runnable(){
			@Override
			public void run() {
                if (CSwiperController.this.listener != null) {
                    DecodeResult result = decodeResult;
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) {
                        swiperListener.onDecodeResult(SwiperDefine$SwiperControllerDecodeResult.valueOf(result.toString()));
                    }
                }}};
		this.decodingStartNotifier = new Runnable(){
			@Override
			public void run() {
                if (CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onDecodingStart(); }
                }}};
		this.noDeviceDetectedNotifier = new Runnable(){
			@Override
			public void run() {
                if(CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onNoDeviceDetected(); }
                }}};
		// Joins the tracks with '@'. For example, first-track hex 'AB12' and second/third hex
		// 'CD34' give 'AB12@CD34'; with no first track the text starts with '@'. The first and
		// last arguments are passed as empty strings.
		this.decodeCompletedNotifier = new Runnable(){
			@Override
			public void run() {
                if(CSwiperController.this.listener != null) {
                    String ksn = decodeData.ksn;
                    String trackData = decodeData.firstTrackData+"@"+decodeData.secondThirdTrackData;
                    int firstTrackLen = decodeData.firstTrackLen;
                    int secondTrackLen = decodeData.secondTrackLen;
                    int thirdTrackLen = decodeData.thirdTrackLen;
                    String random = decodeData.random;
                    String maskedPAN = decodeData.maskedPan;
                    String validDate = decodeData.validDate;
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) {
                        swiperListener.onDecodeCompleted("", ksn, trackData,
                                firstTrackLen, secondTrackLen, thirdTrackLen, random, maskedPAN, validDate, "");
                    }
                }}};
        // Reads random, the PIN result, the PIN length, the encrypted PIN and the MAC from
        // decodeData, so those fields must be filled before this is posted.
        this.pinInputCompletedNotifier = new Runnable(){
                @Override
                public void run() {
                    if(CSwiperController.this.listener != null) {
                        String random = decodeData.random;
                        String pinResult = decodeData.pinResult;
                        int pinLength = decodeData.pinLength;
                        byte[] encryptedPIN = decodeData.encryptedPin;
                        byte[] GMAC = decodeData.pinMac;
                        SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                        if (swiperListener != null) {
                            swiperListener.onPinInputCompleted(random, pinResult, pinLength, encryptedPIN, GMAC);
                        }
                    }
                }
        };
		// Posted when the driver reports a closed connection; it reuses onDeviceUnplugged.
		this.connectionClosedNotifier= new Runnable(){
 			@Override
 			public void run() {
                if(CSwiperController.this.listener != null) {
                    SwiperListener swiperListener = ((BluetoothSwiperDevice)CSwiperController.this.listener).listener;
                    if (swiperListener != null) { swiperListener.onDeviceUnplugged(); }
                }}};
        extras.clear();
	}

	/**
	 * Worker threads that stopSwiper interrupts and clears. Interrupting readThread while it waits
	 * for the card reader ends the read with interruptedNotifier.
	 */
	public Thread readThread ;
    public Thread pinThread ;
    public Thread issuanceThread ;

    /**
     * Reads one card on readThread: connects if needed, then waits for a magnetic, IC or
     * contactless card with no amount shown. The outcome arrives through the notifiers.
     */
    public void startCardReading() {
        startCardReading(null, new ModuleType[]{ModuleType.COMMON_SWIPER,
                ModuleType.COMMON_ICCARD, ModuleType.COMMON_NCCARD});
    }

    /** The same read for an amount shown on the reader, on the given card readers. */
    public void startCardReading(final String amount, final ModuleType[] moduleTypes) {
        // Runs the whole read off the handler thread, because connectDevice and startCardRead
        // block on the device. Each call starts a new thread and overwrites readThread.
        readThread = new Thread() {
            @Override
            public void run() {
                try {
                    connectDevice();
                } catch (Exception e) {
                    errorMessage = "设备连接失败!";
                    handler.post(errorNotifier);
                    return;
                }
                // The random value, unpredictable number and issuer script, used only by
                // VERSION_TWO, are null for this entry point.
                startCardRead(CSwiperController.this, amount, moduleTypes, null, null, null);
            }
        };
        readThread.start();
    }

    /**
     * Static so that a caller holding a controller can supply VERSION_TWO's extra data. It blocks
     * the calling thread until the reader reports, then ends each failure or completed swipe with
     * one final notifier. The IC branch hands off to the EMV controller instead, and the
     * contactless branch calls the listener directly.
     */
    public static void startCardRead(CSwiperController controller, String amountString, ModuleType[] moduleTypes, byte[] random, byte[] unpredictableNumber, byte[] issuerscriptrToPBOC) {

        // Cleared first, so that a failure at any later step leaves no PIN requirement from an
        // earlier chip card.
        controller.pinRequired=false;
		CardReader cardReader;
		DeviceLogger logger=controller.logger;
        BigDecimal amount = null;
        // Null or blank means no amount. The pattern is checked on the untrimmed string: '12.5'
        // and '0.05' pass, while '012', '1.234' and ' 5' are rejected. Only the trimmed text
        // reaches BigDecimal.
        if(amountString != null && !amountString.trim().equals("")){
            if(!Pattern.matches("^([1-9]\\d*|0)(\\.\\d{1,2})?$", amountString))
            {
                controller.errorMessage = "金额输入有误!";
                controller.handler.post(controller.errorNotifier);
                return;
            }
            amount = new BigDecimal(amountString.trim());
        }

		// The card reader module is required; without it the read ends with an error and state
		// stays unchanged.
		if((cardReader = (CardReader)controller.device.getStandardModule(ModuleType.COMMON_CARDREADER)) == null){
			controller.errorMessage = "开启读卡器失败!";
			controller.handler.post(controller.errorNotifier);
		}else{
            // Marked as waiting for a card before extras are checked, so an empty extras map
            // reports waiting and then an error.
            controller.state = CSwiperControllerState.STATE_RECORDING;
            controller.handler.post(controller.waitingForCardSwipeNotifier);
			String openMessage = null;
			TradeShowMsg showMsgMode=null;
			String fullScreenTxt=null;
            // A fresh listener is needed for each read, because its notified flag is never reset.
            SyncEventListener<OpenCardReaderEvent> eventListener = controller.new SyncEventListener<OpenCardReaderEvent>();
            // An empty map means the caller set no transaction information. The read then stops
            // with an error without opening the reader.
            if (!controller.extras.isEmpty()) {
                for (Integer key : controller.extras.keySet()) {
                    // When several message keys are present, the last one visited wins, and the
                    // visiting order is the HashMap's. The codes '1', '2' and '3' are replaced by
                    // fixed captions; any other text is shown as given.
                    if (key == KEY_SHOW_MSG_1||key == KEY_SHOW_MSG_2) {
                        openMessage = (String) controller.extras.get(key);
                        if (openMessage.equals("1")) {
                            openMessage="收款";
                        } else if (openMessage.equals("2")) {
                            openMessage="交易撤销";
                        } else if (openMessage.equals("3")) {
                            openMessage= "余额查询";
                        }
                        showMsgMode = TradeShowMsg.DEFAULT_MSG;
                    }else if (key == KEY_FULLSCREEN_MSG) {
                        fullScreenTxt = (String) controller.extras.get(key);
                        showMsgMode = TradeShowMsg.FULLSCREEN_MSG;
                    }
                }
                //TradeTypeOfMandatory98583
                controller.tradeType98583 = (Integer) controller.extras.get(KEY_TRADE_TYPE);
                //TradeTypeCUS
                controller.tradeTypeCus = (Integer) controller.extras.get(KEY_TRADE_TYPE_CUS);
                //forceOnline
                controller.forceOnline = (Boolean) controller.extras.get(KEY_FORCE_ONLINE);

                // Because extras is cleared here, a KEY_NEED_PASSWORD set before the read is gone
                // by the time startPinInput looks for it, unless it is set again.
                controller.needPassword=true;
                controller.extras.clear();


                try{
                    // VERSION_TWO passes the random value, unpredictable number and issuer script
                    // to the reader; every other version uses the shorter call.
                    switch(controller.protocolVer)
                    {
                        case VERSION_TWO:
                            cardReader.openCardReader(moduleTypes, DEFAULT_TIMEOUT, TimeUnit.SECONDS, showMsgMode, openMessage, amount, fullScreenTxt, random, unpredictableNumber, issuerscriptrToPBOC, eventListener);
                            break;
                        default:
                            cardReader.openCardReader(moduleTypes, DEFAULT_TIMEOUT, TimeUnit.SECONDS, showMsgMode, openMessage, amount, fullScreenTxt, eventListener);
                            break;
                    }
                    // Checking notified under the lock covers an event that arrived before the
                    // wait started; without that check this thread would wait forever. The wait
                    // throws InterruptedException when stopSwiper interrupts readThread.
                    Object lock = eventListener.lock;
                    synchronized(lock){
                        if(!eventListener.notified){
                            lock.wait();
                        }
                    }
                }catch(Exception e){
                    //1.end up with failure
                    cardReader.cancelCardRead();
                    // The reader is cancelled before the cause is examined. The cause then picks
                    // the notifier: timeout, interruption, or the generic open error.
                    if(e instanceof ProcessTimeoutException){
                        controller.handler.post(controller.timeoutNotifier);
                        return;
                    }
                    if(e instanceof InterruptedException){
                        controller.handler.post(controller.interruptedNotifier);
                        return;
                    }
                    controller.errorMessage = "打开读卡器失败!";
                    controller.handler.post(controller.errorNotifier);
                    return;
                }
                //2.get open cardreader event
                OpenCardReaderEvent swipeEvent = eventListener.event;
                // A null event falls through to the open-failed error at the bottom.
                if(swipeEvent != null){
                    //2.1 timed out
                    if(swipeEvent.getException()!=null&&swipeEvent.getException() instanceof ProcessTimeoutException){
                        controller.handler.post(controller.timeoutNotifier);
                        return;
                    }
                    ModuleType[] moduleOpened =swipeEvent.getOpenedCardReaders();
                    // A cancelled wait, or an event listing no opened readers, counts as an
                    // interruption. An unsuccessful event that is neither falls through to the
                    // open-failed error.
                    if(swipeEvent.isUserCanceled() || moduleOpened==null ||moduleOpened.length<=0){
                        //1.1 notify user interrupt event
                        controller.handler.post(controller.interruptedNotifier);
                        return;
                    }else if(swipeEvent.isSuccess()){
                        controller.handler.post(controller.cardSwipeDetectedNotifier);
                        // Only the first opened reader decides the card type.
                        switch(moduleOpened[0]){
                            case COMMON_SWIPER: {
                                controller.cardType=1;
                                ReadSwiperResult swiperResult;
                                Swiper swiper = (Swiper) controller.device.getStandardModule(ModuleType.COMMON_SWIPER);
                                byte[] requiredTracks = new byte[]{
                                        (byte) 0x00, (byte) 0x00, (byte) 0x00,
                                        (byte) 0xFF, (byte) 0xFF, (byte) 0xFF , (byte) 0xFF, (byte) 0xFF,
                                        (byte) 0x00, (byte) 0x00
                                };
                                SwiperReadModel[] swiperReadModels = new SwiperReadModel[]{
                                        SwiperReadModel.READ_FIRST_TRACK,
                                        SwiperReadModel.READ_SECOND_TRACK,
                                        SwiperReadModel.READ_THIRD_TRACK,
                                };
                                // VERSION_TWO uses readTrackWithFactor; other versions use
                                // readTrack.
                                try {
                                    switch(controller.protocolVer) {
                                        case VERSION_TWO:
                                            swiperResult = swiper.readTrackWithFactor(swiperReadModels, requiredTracks);
                                            break;
                                        default:
                                            swiperResult = swiper.readTrack(swiperReadModels, requiredTracks);
                                            break;
                                    }
                                } catch (Exception e1) {
                                    if (e1 instanceof ProcessTimeoutException) {
                                        controller.handler.post(controller.timeoutNotifier);
                                        return;
                                    }
                                    // A non-timeout failure breaks out of the switch, so the
                                    // shared errorNotifier post after it reports this message.
                                    controller.errorMessage = "读取磁条卡信息失败!";
                                    break;
                                }
                                // DECODING begins only after the tracks have arrived.
                                controller.state = CSwiperControllerState.STATE_DECODING;
                                controller.handler.post(controller.decodingStartNotifier);
                                if (swiperResult.getResultCode() == SwipRespCode.SUCCESS) {
                                    //校验磁道数据
                                    String pan = swiperResult.getPan();
                                    // '[0-9]*' also matches an empty string, so an empty service
                                    // code or expiry date passes this check.
                                    Pattern pattern = Pattern.compile("[0-9]*");
                                    // E and F count as digits for this check only. For example,
                                    // '622202EEEEEE1234F' becomes '62220200000012340' and passes.
                                    pan = pan.replace("E", "0").replace("F", "0");
                                    if (!pattern.matcher(pan).matches()) {
                                        controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                        controller.handler.post(controller.decodeErrorNotifier);
                                        return;
                                    }
                                    // The second track length must be 19 to 37 inclusive, and the
                                    // combined second and third track data must hold at least 16
                                    // bytes.
                                    if (swiperResult.getSecondTrackLen() < 19 || swiperResult.getSecondTrackLen() > 37) {
                                        controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                        controller.handler.post(controller.decodeErrorNotifier);
                                        return;
                                    }
                                    if (swiperResult.getSecondThirdTrackData().length < 16) {
                                        controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                        controller.handler.post(controller.decodeErrorNotifier);
                                        return;
                                    }
                                    if (!pattern.matcher(swiperResult.getServiceCode()).matches() ||
                                            !pattern.matcher(swiperResult.getExpiryDate()).matches()) {
                                        controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                        controller.handler.post(controller.decodeErrorNotifier);
                                        return;
                                    }
                                    // Binary fields are stored as hex text through
                                    // ISOUtils.hexString. A missing KSN stays null and a missing
                                    // first track becomes an empty string.
                                    controller.decodeData = new SwipeData();
                                    controller.decodeData.ksn = swiperResult.getKsn()==null?
                                            null:ISOUtils.hexString(swiperResult.getKsn());
                                    controller.decodeData.secondThirdTrackData = ISOUtils.hexString(swiperResult.getSecondThirdTrackData());
                                    controller.decodeData.firstTrackData = swiperResult.getFirstTrackData()!=null?
                                            ISOUtils.hexString(swiperResult.getFirstTrackData()):"";
                                    controller.decodeData.firstTrackLen = swiperResult.getFistTrackLen();
                                    controller.decodeData.secondTrackLen = swiperResult.getSecondTrackLen();
                                    controller.decodeData.thirdTrackLen = swiperResult.getThirdTrackLen();
                                    controller.decodeData.random = ISOUtils.hexString(swiperResult.getRandom());
                                    String maskedPAN = swiperResult.getPan();
                                    if (maskedPAN != null) {
                                        // Each E becomes '*' and each F is removed. For example,
                                        // '622202EEEEEE1234F' gives '622202******1234'.
                                        maskedPAN = maskedPAN.replace("E", "*").replace("F", "");
                                    }
                                    controller.decodeData.maskedPan = maskedPAN;
                                    controller.decodeData.validDate = swiperResult.getValidateDate();
                                    swiperResult.getServiceCode();
                                    swiperResult.getExpiryDate();

                                    // Posted only after decodeData is complete, because the
                                    // notifier reads it when it runs.
                                    controller.handler.post(controller.decodeCompletedNotifier);
                                    return;

                                } else {
                                    controller.decodeResult = DecodeResult.DECODE_SWIPE_FAIL;
                                    controller.handler.post(controller.decodeErrorNotifier);
                                    return;
                                }
                            }
                            case COMMON_ICCARD: {
                                controller.cardType=2;
                                controller.pinRequired=Boolean.TRUE;
                                // Later EMV events go to the EmvListener built for this
                                // controller. emvController stays set for SecondIssuanceThread.
                                controller.emvController = ((com.newland.me.module.emv.MEEmvModule)controller.device.getStandardModule(ModuleType.COMMON_EMV)).getEmvTransController(new EmvListener(controller));

                                // All three trade fields are required. If any is missing, the
                                // branch sets the message and the post after the switch reports
                                // it.
                                if (controller.tradeType98583 != null && controller.tradeTypeCus != null && controller.forceOnline != null) {
                                    logger.debug(StringHelper.newBuilderOf("-----COMMON_ICCARD  tradeType98583=").append(controller.tradeType98583).toString());
                                    logger.debug(StringHelper.newBuilderOf("-----COMMON_ICCARD  tradeTypeCUS=").append(controller.tradeTypeCus).toString());
                                    logger.debug(StringHelper.newBuilderOf("-----COMMON_ICCARD  forceOnline=").append(controller.forceOnline).toString());
                                    logger.debug(StringHelper.newBuilderOf("-----COMMON_ICCARD  isNeedPassWord=").append(controller.needPassword).toString());
                                    controller.emvController.startEmv(controller.tradeType98583, controller.tradeTypeCus,amount,controller.forceOnline);
                                    return;
                                }
                                controller.errorMessage = "ic卡交易请先设置交易类型!";
                            }
                            break;
                            case COMMON_NCCARD:{
                                //非接卡
                                logger.debug("-----COMMON_NCCARD----");
                                controller.cardType=3;
                                QPBOCModule qpbocModule;
                                // Unlike the IC branch, this branch posts its own error and
                                // returns.
                                if (controller.tradeType98583 == null || controller.tradeTypeCus == null||controller.forceOnline==null) {
                                    controller.errorMessage = "ic卡交易请先设置交易类型!";
                                    logger.debug("-----ic卡交易请先设置交易类型!----");
                                    controller.handler.post(controller.errorNotifier);
                                    return;
                                }
                                logger.debug(StringHelper.newBuilderOf("-----COMMON_NCCARD  tradeType98583=").append(controller.tradeType98583).toString());
                                logger.debug(StringHelper.newBuilderOf("-----COMMON_NCCARD  tradeTypeCUS=").append(controller.tradeTypeCus).toString());
                                logger.debug(StringHelper.newBuilderOf("-----COMMON_NCCARD  forceOnline=").append(controller.forceOnline).toString());
                                logger.debug(StringHelper.newBuilderOf("-----COMMON_NCCARD  isNeedPassWord=").append(controller.needPassword).toString());
                                // connectDevice returns at once when still connected, so this only
                                // reconnects a device that dropped after the read began.
                                try{
                                    controller.connectDevice();
                                }catch (Exception e){
                                    e.printStackTrace();
                                    controller.errorMessage = "设备连接失败!";
                                    controller.handler.post(controller.errorNotifier);
                                    return;
                                }
                                qpbocModule = (QPBOCModule) controller.device.getStandardModule(ModuleType.COMMON_QPBOC);
                                // Waits on startQPBOC with DEFAULT_TIMEOUT seconds and takes the
                                // returned transaction info. The info is handed to onEmvProcessed
                                // directly on this worker thread, not through the handler, and
                                // only when qpbocListener leads to an EmvSwiperListener.
                                EmvTransInfo emvTransInfo=qpbocModule.startQPBOC(controller.tradeType98583,controller.tradeTypeCus,amount,DEFAULT_TIMEOUT,TimeUnit.SECONDS,controller.forceOnline);
                                if(controller.qpbocListener!=null){
                                    SwiperListener listener=((BluetoothSwiperDevice)controller.qpbocListener).listener;
                                    //for emv transaction
                                    if(listener!=null&&listener instanceof EmvSwiperListener) {
                                        ((EmvSwiperListener) listener).onEmvProcessed(emvTransInfo);
                                        return;
                                    }
                                }
                                return;
                            }
                            // Any other reader type is reported as unsupported.
                            default:
                                controller.errorMessage = "不支持的刷卡类型!";
                                break;
                        }
                        // Shared error exit for a failed magnetic read, an IC card without trade
                        // fields and an unsupported reader. Each of these sets errorMessage before
                        // breaking.
                        controller.handler.post(controller.errorNotifier);
                        return;
                    }
                }
                // Reached when the event is null, or when it reports neither cancellation nor
                // success.
                controller.errorMessage = "打开读卡器失败!";
            } else {
                controller.errorMessage = "交易信息未设置!";
            }
            controller.handler.post(controller.errorNotifier);
        }
	}

    /**
     * Runs PIN entry for the card read last, using the cardType left by startCardRead. The device
     * must already be connected, which PinInputThread ensures. Results go to a PinInputCallback
     * bound to this controller.
     */
    public static void startPinInput(final CSwiperController controller) {
		DeviceLogger logger=controller.logger;
        switch (controller.cardType) {
            case 1:
                logger.debug("-----------pinInput cardType----------磁条卡");
                controller.needPassword = true;
                break;
            case 2:
                logger.debug("-----------pinInput cardType----------IC卡");
                controller.needPassword = true;
                break;
            case 3:
                logger.debug("-----------pinInput cardType----------非接卡");
                // For contactless cards the caller decides through KEY_NEED_PASSWORD, and a PIN is
                // required when the key is absent. Card types outside 1 to 3 keep the current
                // needPassword.
                controller.needPassword = controller.extras.get(KEY_NEED_PASSWORD) != null ? (Boolean) controller.extras.get(KEY_NEED_PASSWORD) : Boolean.TRUE;
                break;
            default:
                break;
        }
        controller.handler.post(controller.waitingForPinEnterNotifier);

        logger.debug(StringHelper.newBuilderOf("-----------pinInput isNeedPassWord----------").append(controller.needPassword).toString());
        PinInput pinInput = (PinInput) controller.device.getStandardModule(ModuleType.COMMON_PININPUT);
        PinInputCallback pinCallback = new PinInputCallback(controller);
        try {
            // VERSION_ONE and unknown versions use startPinInputWithNonBlock. VERSION_TWO uses
            // startPinInput, and VERSION_THREE also passes needPassword.
            switch(controller.protocolVer){
                case VERSION_ONE:
                    logger.debug("-----------pinInput  cmdVersion  VERSION_ONE");
                    pinInput.startPinInputWithNonBlock(12, DEFAULT_TIMEOUT, TimeUnit.SECONDS, pinCallback);
                    break;
                case VERSION_TWO:
                    logger.debug("-----------pinInput  cmdVersion  VERSION_TWO");
                    pinInput.startPinInput(MAX_PIN_LEN, DEFAULT_TIMEOUT, TimeUnit.SECONDS, pinCallback);
                    break;
                case VERSION_THREE:
					logger.debug("-----------pinInput  cmdVersion  VERSION_THREE");
                    pinInput.startPinInput(MAX_PIN_LEN, DEFAULT_TIMEOUT, TimeUnit.SECONDS,pinCallback,controller.needPassword);
                    break;
                default:
                    pinInput.startPinInputWithNonBlock(12, DEFAULT_TIMEOUT, TimeUnit.SECONDS, pinCallback);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A timeout is reported as a timeout; any other failure becomes the PIN-failed error.
            if(e instanceof ProcessTimeoutException){
                controller.handler.post(controller.timeoutNotifier);
            }else{
                controller.errorMessage = "密码输入失败!";
                controller.handler.post(controller.errorNotifier);
            }
		}
	}



		
	/**
	 * One-shot handoff from the SDK's callback thread to the waiting reader thread. event is
	 * written before the synchronized block, and the waiter reads it only after taking the same
	 * lock, so the write is visible to it.
	 */
	public class SyncEventListener<T extends DeviceEvent> implements DeviceEventListener<T>{
		public T event;
		public final Object lock = new Object();
		public boolean notified = false;

		@Override
		public Handler getUIHandler() {
			return null;
		}

		@Override
		public void onEvent(T event, Handler handler) {
			this.event = event;
			synchronized(lock){
				notified = true;
				lock.notify();
			}
		}
		
	}

	/**
	 * Sends a second-issuance request through the EMV controller left by an IC read. A connect is
	 * attempted first, which does nothing while the device is still connected. On failure the
	 * exception message is appended to the posted error.
	 */
	public class SecondIssuanceThread extends Thread{
		public SecondIssuanceRequest request;

		public SecondIssuanceThread(SecondIssuanceRequest request){
			this.request = request;
		}

		@Override
		public void run() {
			if(emvController == null){
				errorMessage = "EmvTransController is null!";
                handler.post(errorNotifier);
                return;
			}

			try{
				connectDevice();
				emvController.secondIssuance(request);
			}catch(Exception e){
				errorMessage = StringHelper.newBuilderOf("pboc second issuance failed!").append(e.getMessage()).toString();
                handler.post(errorNotifier);
			}
		}

	}

	/**
	 * Connects at most once. The whole method holds innerStateLock, so concurrent callers wait,
	 * and a caller that finds STATE_CONNECTED only logs and returns. On failure the state is set
	 * back to disconnected and the original exception or error is rethrown.
	 */
	public final void connectDevice() throws Exception {
		synchronized(innerStateLock){
			if(BTDeviceInnerState.STATE_DISCONNECTED != innerState){
				logger.info("illegal bt state to connect!"+innerState);
				return;
			}
			try{
				//bt control need addr,audioprot does not need
				DeviceConnParams extras;
				switch (connectType){
					case BLUETOOTH:
					if(btAddress==null){
						errorMessage = "请先设置蓝牙地址";
						throw new IllegalStateException("请先设置蓝牙地址");
					}
					// The Bluetooth parameters take the address, and setUsingInsecure(true) is
					// applied on every Bluetooth connect.
					extras=new BlueToothV100ConnParams(btAddress,null);
					((BlueToothV100ConnParams)extras).setUsingInsecure(true);
					break;
					case AUDIO:
						// The audio connection reports plug, timeout and decode events through
						// DriverCallback.
						extras=new AudioPortV100ConnParams(new DriverCallback());
						break;
					default:
						throw new RuntimeException("错误的连接方式");
				}
				//连接

				device = driver.connect(context,extras,  new DeviceEventListener() {
					@Override
					public void onEvent(DeviceEvent deviceEvent, Handler handler) {
						//异常断线
						ConnectionCloseEvent closeEvent = (ConnectionCloseEvent) deviceEvent;
                        CSwiperController.this.handler.post(connectionClosedNotifier);
						disconnectDevice();
					}
					@Override
					public Handler getUIHandler() {
						return null;
					}
				});

				logger.debug("connect to bt device success!"+btAddress);
				// Set only after connect returns, so a failed connect never leaves the state
				// connected.
				innerState = BTDeviceInnerState.STATE_CONNECTED;
				// A failure to post the connected event is logged and does not undo the
				// connection.
				try{
                    handler.post(devicePluggedConnectedNotifier);
				}catch(Exception ne){
					logger.error("notify onDeviceConnected event failed!", ne);
				}
			}catch(Throwable th){
				logger.error("connect to bt device failed!", th);
				innerState = BTDeviceInnerState.STATE_DISCONNECTED;
				if(th instanceof Exception){
					throw (Exception)th;
				}else if(th instanceof Error){
					throw (Error)th;
				}
			}
		}
	}

    /**
     * Tears down in a fixed order under innerStateLock: first stop the worker threads and reset
     * the device, then destroy it. A failure at each step is only logged, and the finally blocks
     * leave device null and the state disconnected on every path.
     */
    public final void disconnectDevice(){
		synchronized(innerStateLock){
			try{
				try{
					stopSwiper();
				}catch(Exception ne){
					logger.info("stopCSwiper failed", ne);
				}
			}finally{
				try{
					if(null != device){
						if(device.isAlive()){
							device.destroy();
						}
					}
					device = null;
				}catch(Exception e){
					logger.info("failed to destroy bt device!", e);
				}finally{
					device = null;
					innerState = BTDeviceInnerState.STATE_DISCONNECTED;
				}
			}
		}
	}

    /**
     * Turns a connect failure into errorNotifier instead of an exception, for callers that cannot
     * throw.
     */
    public final void connectQuietly() {
        try{
            connectDevice();
        }catch(Exception e){
            e.printStackTrace();
            errorMessage = "设备连接失败!";
            handler.post(errorNotifier);
        }
    }

    /**
     * Returns null when the connect failed. device is copied to a local first, because the close
     * listener can null the field from another thread.
     */
    public GetDeviceInfo getDeviceInfo2() {
        connectQuietly();
        Device connected = device;
        if (connected == null) {
            return null;
        }
        SecurityModule secModule = (SecurityModule)connected.getStandardModule(ModuleType.COMMON_SECURITY);
        GetDeviceInfo info = secModule.getDeviceInfo();
        return info;
    }

	/**
	 * Interrupts and forgets each worker thread, resets state and pinRequired, and asks a live
	 * device to reset; a reset failure is only logged. It does not wait for the interrupted
	 * threads to finish.
	 */
	public void stopSwiper(){
		if(null != readThread){
			readThread.interrupt();
			readThread = null;
		}
		if(null != pinThread){
			pinThread.interrupt();
			pinThread = null;
		}
		if(null != issuanceThread){
			issuanceThread.interrupt();
			issuanceThread = null;
		}
		state = CSwiperControllerState.STATE_IDLE;
        pinRequired=false;
		if(device != null && device.isAlive()){
			try{
				DeviceManager deviceManager = (DeviceManager)device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
        		deviceManager.reset();
			}catch(Exception e){
				logger.debug("reset command is unuseful!");
			}
		}
	}

    /**
     * Bridges the audio driver's listener to this controller's notifiers. Each call only posts to
     * handler, so driver threads never call the app listener directly.
     */
    public class DriverCallback implements com.cswiper.driver.CSwiperController.CSwiperListener{

        @Override
        public void onDeviceReady() {

        }
        @Override
        public void onDevicePlugged() {
            handler.post(devicePluggedNotifier);

        }
        @Override
        public void onDeviceUnplugged() {
            handler.post(deviceUnpluggedNotifier);

        }
        @Override
        public void onWaitingForDevice() {
            handler.post(waitingForDeviceNotifier);

        }
        @Override
        public void onNoDeviceDetected() {
            handler.post(noDeviceDetectedNotifier);

        }
        @Override
        public void onInterrupted() {
            handler.post(interruptedNotifier);

        }
        @Override
        public void onTimeout(int code) {
            handler.post(timeoutNotifier);
        }
        @Override
        public void onError(int code, String message) {
            // Stored before posting, because errorNotifier reads errorMessage when it runs.
            errorMessage = message;
            handler.post(errorNotifier);
        }
        @Override
        public void onDecodeError(com.cswiper.driver.CSwiperController.DecodeResult code) {
            // Maps by constant name: a driver code printing as DECODE_CRC_ERROR becomes
            // DECODE_CRC_ERROR. A name with no match, or a null code, which prints as 'null',
            // gives DECODE_UNKNOWN_ERROR.
            DecodeResult mapped = DecodeResult.DECODE_UNKNOWN_ERROR;
            for (DecodeResult r : DecodeResult.values()) {
                if (r.name().equals(String.valueOf(code))) { mapped = r; }
            }
            decodeResult = mapped;
            handler.post(decodeErrorNotifier);
        }

        @Override
        public void onReceivedData(byte[] percent, int code) {

        }

    }


    /**
     * Connects and then runs startPinInput on this thread. startPinInput reports its own failures,
     * so this catch mostly reports a failed connect.
     */
    public class PinInputThread extends Thread{

		@Override
		public void run() {
			try{
				connectDevice();
				startPinInput(CSwiperController.this);
			}catch(Exception e){
				errorMessage = "pin输入失败!";
		        handler.post(errorNotifier);
			}
		}
		
	}

}
