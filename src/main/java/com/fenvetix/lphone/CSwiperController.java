/*
 * Drives a card reader on a serial port through the native Uart library. Each constructor powers
 * the reader off, powers it on 20 ms later on a Timer thread, and opens the port 20 ms after that,
 * then sets the isOpened flags that most query methods spin-wait on. Synchronous queries (key
 * index, KSN, serial, version, presence, authentication) each advance the shared
 * CorresponseUtil.packageId, wrapping from 255 back to 1, before sending one request. The swipe
 * flow is asynchronous: startCSwiper queues an ITask with code 4, and each result lands in
 * m_handler, which updates m_cswiperControllerState, notifies the listener and queues the next
 * stage (4, then 5, then 6), returning to STATE_IDLE when the flow ends. loadKey authenticates on
 * a background thread, then m_handler reads a key file and downloadKey sends its records to the
 * reader.
 */
package com.fenvetix.lphone;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.fenvetix.lphone.thread.ITask;
import com.fenvetix.lphone.thread.ThreadPoolManager;
import com.fenvetix.lphone.util.CorresponseUtil;
import com.fenvetix.lphone.util.KeyUtil;
import com.fenvetix.lphone.util.Logger;
import com.uart.jnilib.Uart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p/>
 * <li>上下电
 * <li>发现设备;
 * <li>进行安全认证
 * <li>启动刷卡检测
 * <li>刷卡结束（读卡器器检测到刷卡停止）
 * <li>解码结束
 *
 */
public class CSwiperController {

    public final static String ERROR_MSG_WITHOUT_KEY = "模组未灌装密钥，不允许刷卡";
    /**
     * Serial settings passed to Uart.open by both constructors: 9600 baud, 8 data bits, 1 stop
     * bit, parity type 1.
     */
    public final static int LBaudRate = 9600;
    public final static int LDataBits = 8;
    public final static int LStopBits = 1;
    public final static int LParityType = 1;
    /**
     * Message code whose msg.obj is stored in result_thread, which stopCSwiper later interrupts.
     */
    public final static int RESULT_THREAD = 10;
    public final static String ERROR_MSG_REQUEST_REPEAT = "刷卡请求重复";
    /**
     * Message code posted by loadKey, with the Boolean result of doVerify as msg.obj.
     */
    public final static int VERIFY = 11;
    public static final String ERROR_MSG_HARD = "硬件故障无法启动刷卡";
    public static final String ERROR_MSG_TIME_OUT = "刷卡失败，操作超时";
    public static final String ERROR_MSG_CSWIPER_FAIL = "刷卡失败";
    /**
     * Key file name, looked up first in the app assets and then under /fenvetix/ on external
     * storage.
     */
    public static final String DIR = "testkey.txt";
    public static final String ERROR_MSG_CSWIPER_INVALID = "未执行过有效的刷卡";
    public static final String ERROR_MSG_COMM = "通信错误";
    public static final String ERROR_MSG_UNKNOW = "未知错误";
    /**
     * Error codes handed to onError; ERROR_FAIL_TO_GET_KSN is reported by both getCSwiperKsn and
     * getCSwiperSN.
     */
    public static final int ERROR = -1;

    public static final int ERROR_FAIL_TO_START = -2;
    public static final int ERROR_FAIL_TO_GET_KSN = -3;
    /**
     * Indices into the comma-separated version string that getCSwiperVerion splits.
     */
    public static final int VER_VENDOR = 0;
    public static final int VER_HARDWARE = 1;
    public static final int VER_SOFTWARE = 2;
    /**
     * Static, so it is shared by every controller instance; it is set from RESULT_THREAD messages
     * and cleared by stopCSwiper.
     */
    public static Thread result_thread;
    public static int timeout;
    private CSwiperStateChangedListener m_listener = null;
    private Context m_context;
    /**
     * startCSwiper and startCSwiperTest start only from STATE_IDLE; the handler cases return the
     * state to STATE_IDLE when a flow ends.
     */
    private CSwiperControllerState m_cswiperControllerState;
    // 16-byte DES key for external authentication; set the device's real key here
    public byte[] ENCRYPTKEY = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    private Logger log = Logger.getInstace();
    private String TAG = "controller";
    /**
     * Last raw comma-separated result string from the decode (6) or test (130) stage; it is null
     * after a failed result.
     */
    public String data;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the controller, so
     * every listener callback from the swipe flow runs on that thread. Task results arrive as a
     * Bundle holding booValue (success), strValue (payload) and bArrayValue (status bytes).
     */
    public Handler m_handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle bundle = null;
            if (msg.obj instanceof Bundle) {
                bundle = (Bundle) msg.obj;
            }
            switch (msg.what) {
                // The test start succeeded, so the test result task 130 is queued next.
                case 129: // 刷卡测试启动结果
                    if (bundle != null) {

                        if (bundle.getBoolean("booValue")) {
                            m_cswiperControllerState = CSwiperControllerState.STATE_DECODING;
                            m_listener.onWaitingForCardSwipe();

                            ITask task = new ITask(130, null, m_handler);
                            ThreadPoolManager.getInstance().addTask(task);
                        } else {


                            if (bundle.getByteArray("bArrayValue") != null) {
                                // Byte 1 of the status holds the reason: 3 is a hardware fault and
                                // 2 is a repeated request. Other values report nothing, but the
                                // state still returns to idle.
                                switch (bundle.getByteArray("bArrayValue")[1]) {
                                    case 3:
                                        m_listener.onError(ERROR, ERROR_MSG_HARD);
                                        break;
                                    case 2:
                                        m_listener.onError(ERROR, ERROR_MSG_REQUEST_REPEAT);
                                }
                            }
                            m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;
                        }
                    }
                    break;
                // Start result for a real swipe; on success the controller enters STATE_RECORDING
                // and queues the detection task 5.
                case 4: // 启动刷卡结果
                    if (bundle != null) {
                        boolean isPresent = bundle.getBoolean("booValue");

                        if (isPresent) {
                            m_cswiperControllerState = CSwiperControllerState.STATE_RECORDING;

                            m_listener.onWaitingForCardSwipe();

                            ITask task = new ITask(5, null, m_handler);
                            ThreadPoolManager.getInstance().addTask(task);
                        } else {
                            if (bundle.getByteArray("bArrayValue") != null) {
                                // A zero in byte 0 always means a communications error. Otherwise
                                // byte 1 selects the reason, for example 1 for no key loaded or 4
                                // for authenticate first, which is the only case reported with
                                // code 4 instead of ERROR.
                                if (bundle.getByteArray("bArrayValue")[0] != 0x00) {
                                    switch (bundle.getByteArray("bArrayValue")[1]) {
                                        case 1:
                                            m_listener.onError(ERROR, ERROR_MSG_WITHOUT_KEY);
                                            break;
                                        case 2:
                                            m_listener.onError(ERROR, ERROR_MSG_REQUEST_REPEAT);
                                            break;
                                        case 3:
                                            m_listener.onError(ERROR, ERROR_MSG_HARD);
                                            break;
                                        case 4:
                                            m_listener.onError(4, "请先进行安全认证");
                                            break;
                                    }
                                } else {
                                    m_listener.onError(ERROR, ERROR_MSG_COMM);
                                }
                            }
                            m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;
                        }
                    }
                    break;
                // Detection result; a detected swipe moves to STATE_DECODING and queues the decode
                // task 6.
                case 5: // 刷卡检测结果
                    if (bundle != null) {
                        if (bundle.getBoolean("booValue")) {
                            m_cswiperControllerState = CSwiperControllerState.STATE_DECODING;
                            m_listener.onCardSwipeDetected();
                            m_listener.onDecodingStart();
                            ITask task = new ITask(6, null, m_handler);
                            ThreadPoolManager.getInstance().addTask(task);
                            m_listener.onDecodingStart();
                        } else if (m_cswiperControllerState != CSwiperControllerState.STATE_IDLE) {
                            m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;
                            if (bundle.getByteArray("bArrayValue")[1] == 3) {
                                m_listener.onTimeout();
                            } else {
                                m_listener.onDecodeError(DecodeResult.DECODE_SWIPE_FAIL);
                            }
                        }
                    }
                    break;
                // Runs after loadKey's authentication. On success the asset key file is tried
                // first; if opening it throws, the external storage copy is used if it exists.
                // Otherwise is stays null and downloadKey shows the failure toast.
                case CSwiperController.VERIFY:
                    boolean flag = (Boolean) msg.obj;
                    if (flag) {

                        InputStream is = null;
                        try {
                            is = m_context.getAssets().open(DIR);
                            downloadKey(is);
                        } catch (IOException e) {
                            e.printStackTrace();
                            String dir = Environment.getExternalStorageDirectory() + "/fenvetix/" + DIR;
                            File file = new File(dir);
                            if (file.exists()) {
                                try {
                                    is = new FileInputStream(file);
                                } catch (FileNotFoundException e1) {
                                    e1.printStackTrace();
                                }

                            }
                            downloadKey(is);
                        }
                    }
                    break;
                case CSwiperController.RESULT_THREAD:
                    if (msg.obj != null) {

                        result_thread = (Thread) msg.obj;
                    }
                    break;
                // Decode result; strValue must hold at least 10 comma-separated fields.
                case 6: // 解码结果
                    if (bundle != null) {
                        String data = bundle.getString("strValue");
                        CSwiperController.this.data = data;

                        if (data != null) {
                            String[] datas = data.split(",");
                            m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;

                            // Fields map out of order: 0 is the format ID, 1 the masked PAN, 9 the
                            // expiry date, 2 to 4 the three track lengths parsed as ints, 5 the
                            // encrypted tracks, 6 the random number, 7 the KSN and 8 the card
                            // serial number.
                            m_listener.onDecodeCompleted(datas[0], datas[1], datas[9], Integer.valueOf(datas[2]), Integer.valueOf(datas[3]), Integer.valueOf(datas[4]), datas[5], datas[6], datas[7], datas[8]);
                        } else {
                            m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;
                            // Byte 1 selects the error: 1 means a communications error if byte 0
                            // is zero and a swipe failure otherwise, 2 a CRC error, 3 a timeout
                            // and 4 a communications error.
                            if (bundle.getByteArray("bArrayValue") != null) {
                                switch (bundle.getByteArray("bArrayValue")[1]) {
                                    case 1:
                                        if (bundle.getByteArray("bArrayValue")[0] == 0x00) {
                                            m_listener.onDecodeError(DecodeResult.DECODE_COMM_ERROR);
                                        } else {
                                            m_listener.onDecodeError(DecodeResult.DECODE_SWIPE_FAIL);
                                        }
                                        break;
                                    case 3:
                                        m_listener.onTimeout();
                                        break;
                                    case 2:
                                        m_listener.onDecodeError(DecodeResult.DECODE_CRC_ERROR);
                                        break;
                                    case 4:
                                        m_listener.onDecodeError(DecodeResult.DECODE_COMM_ERROR);
                                        break;
                                }

                            }
                        }
                    }

                    break;
                // Test result; strValue carries four integers passed in order as version match,
                // swipe count, swipe mode and battery, per the listener docs.
                case 130: // 刷卡测试结果
                    if (bundle != null) {

                        String data = bundle.getString("strValue");
                        CSwiperController.this.data = data;

                        if (data != null) {

                            String[] datas = data.split(",");
                            m_listener.OnTestReport(Integer.valueOf(datas[0]), Integer.valueOf(datas[1]), Integer.valueOf(datas[2]), Integer.valueOf(datas[3]));
                            m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;
                        } else {
                            m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;
                            if (bundle.getByteArray("bArrayValue") != null) {
                                // This switch reads status byte 0 rather than byte 1: 2 is a CRC
                                // error, 4 a communications error, and unlisted values give
                                // onError(-1) with a parse-failure message.
                                switch (bundle.getByteArray("bArrayValue")[0]) {
                                    case 1:
                                        if (bundle.getByteArray("bArrayValue")[0] == 0x00) {
                                            m_listener.onDecodeError(DecodeResult.DECODE_COMM_ERROR);
                                        } else {
                                            m_listener.onDecodeError(DecodeResult.DECODE_SWIPE_FAIL);
                                        }
                                        break;
                                    case 2:
                                        m_listener.onDecodeError(DecodeResult.DECODE_CRC_ERROR);
                                        break;
                                    case 4:
                                        m_listener.onDecodeError(DecodeResult.DECODE_COMM_ERROR);
                                        break;
                                    default:
                                        m_listener.onError(-1, "解析刷卡测试数据失败！");
                                        break;
                                }
                                m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;
                            }
                        }
                    }
                    break;
                // Acknowledges the stop task queued by stopCSwiper; it resets the state and fires
                // onInterrupted whatever stage was running.
                case 7: // 停止刷卡
                    m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;
                    m_listener.onInterrupted();
                    break;
            }
        }

        ;
    };
    private boolean isOpened;

    /**
     * Leaves m_listener null until setListener is called, and startCSwiper throws
     * NullPointerException while it is still null. The port becomes usable about 40 ms after
     * construction, once both timer delays have passed.
     */
    public CSwiperController(Context ctx) {

        m_context = ctx;
        m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;

        isOpened = false;
        // Static mirror of the readiness flag, so queued tasks can also tell whether the port is
        // open.
        ITask.isOpened = false;
        Uart.PowerOff();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                // Runs on the first Timer's thread 20 ms after power-off; the port is opened from
                // a second Timer 20 ms after power-on.
                Uart.PowerOn();
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {

                        Uart.open(LBaudRate, LDataBits, LStopBits, LParityType);
                        isOpened = true;
                        ITask.isOpened = true;
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 20);

            }
        }, 20);
    }

    /**
     * Same power-cycle and open sequence as the one-argument constructor, but it rejects a null
     * context or listener up front.
     */
    public CSwiperController(Context ctx, CSwiperStateChangedListener listener) {

        if (ctx == null || listener == null) {
            throw new NullPointerException(new String("the paramers are null!"));
        }

        m_context = ctx;
        m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;
        m_listener = listener;

        isOpened = false;
        ITask.isOpened = false;
        Uart.PowerOff();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                Uart.PowerOn();
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {

                        Uart.open(LBaudRate, LDataBits, LStopBits, LParityType);
                        isOpened = true;
                        ITask.isOpened = true;
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 20);

            }
        }, 20);
    }

    /**
     * With a null stream this shows the failure toast directly. Otherwise KeyUtil.fileToData
     * splits it into records, and a new thread clears the reader's stored data, fetches a 4-byte
     * random and sends one package per record, each under a fresh packageId.
     */
    private void downloadKey(final InputStream is) {
        if (is != null) {
            String[] datas = KeyUtil.fileToData(is);
            if (datas.length > 0) {
                new Thread() {
                    public void run() {
                        if (++CorresponseUtil.packageId > 255) {
                            CorresponseUtil.packageId = 1;
                        }
                        CorresponseUtil.clearPublishData(CorresponseUtil.packageId);
                        if (++CorresponseUtil.packageId > 255) {
                            CorresponseUtil.packageId = 1;
                        }
                        byte[] bArr = CorresponseUtil.getRandom(4, CorresponseUtil.packageId);
                        if (bArr != null && bArr.length == 4) {

                            CorresponseUtil.bcd2Str(bArr);
                            // Record 0 is sent with marker 0xf4 followed by 8 bytes decoded from
                            // hex, and record 1 with marker 0xf3 followed by the raw string bytes.
                            for (int i = 0; i < datas.length; i++) {
                                byte[] data = null;
                                byte[] kcv;
                                byte[] temp;
                                if (i == 0) {
                                    temp = KeyUtil.strToByteArray(datas[i]);
                                    data = new byte[temp.length + 1];
                                    data[0] = (byte) 0xf4;
                                    System.arraycopy(temp, 0, data, 1, 8);
                                } else if (i == 1) {
                                    temp = datas[i].getBytes();
                                    data = new byte[temp.length + 1];
                                    data[0] = (byte) 0xf3;
                                    System.arraycopy(temp, 0, data, 1, temp.length);
                                } else {
                                    // Record 2 and later are decrypted with KeyUtil.desDecrypt,
                                    // given a check value from getMac over the random, and
                                    // re-encrypted under ENCRYPTKEY. They go out as a 25-byte
                                    // frame: slot i-2 at byte 0, 16 key bytes, then 8 check bytes.
                                    // For example, i = 3 goes to slot 1.
                                    byte[] key = KeyUtil.strToByteArray(datas[i]);
                                    temp = KeyUtil.desDecrypt(key);
                                    kcv = KeyUtil.getMac(bArr, temp);
                                    key = KeyUtil.desEncrypt(ENCRYPTKEY, temp);
                                    data = new byte[17 + 8];
                                    data[0] = (byte) (i - 2);
                                    System.arraycopy(key, 0, data, 1, 16);
                                    System.arraycopy(kcv, 0, data, 17, 8);
                                }
                                if (++CorresponseUtil.packageId > 255) {
                                    CorresponseUtil.packageId = 1;
                                }
                                boolean res = CorresponseUtil.loadPublishData(data, CorresponseUtil.packageId);
                                // Toast needs a Looper on this worker thread, hence Looper.prepare
                                // before it and Looper.loop after it. A failed record shows the
                                // failure toast and ends the loop.
                                if (!res) {
                                    Looper.prepare();
                                    Toast.makeText(m_context, "下载测试密钥失败!", Toast.LENGTH_SHORT).show();
                                    Looper.loop();
                                    break;
                                } else {
                                    // The success toast is shown only once the last record has
                                    // loaded.
                                    if (i == datas.length - 1 && res) {
                                        Looper.prepare();
                                        Toast.makeText(m_context, "下载测试密钥成功!", Toast.LENGTH_SHORT).show();
                                        Looper.loop();
                                    }
                                }
                            }
                        }
                    }

                    ;
                }.start();
            }

        } else {
            // Runs on m_handler's thread, which already has its looper.
            Toast.makeText(m_context, "下载测试密钥失败!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否是lphone设备
     *
     * @return
     */
    public static boolean isLAPhone() {
        // Exact, case-sensitive comparison with Build.DEVICE.
        if ("laphone".equals(Build.DEVICE)) {
            return true;
        }
        return false;
    }

    /**
     * <li>set the CSwiperStateChangedListener
     *
     * @param listener CSwiperStateChangedListener instance
     */
    public void setListener(CSwiperStateChangedListener listener) {
        m_listener = listener;
    }

    /**
     * <li>set the out-of-control timer
     *
     * @param sysTime timer value
     */
    public void setOutOfCtrlTimer(int sysTime) {
        // Sends the timer value under a fresh packageId; unlike the key queries, it does not wait
        // for isOpened first.
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }
        CorresponseUtil.setOutOfCtrlTimer(CorresponseUtil.packageId, sysTime);
    }

    /**
     * <li>get the out-of-control timer
     *
     * @return timer value
     */
    public int getOutOfCtrlTimer() {
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }
        return CorresponseUtil.getOutOfCtrlTimer(CorresponseUtil.packageId);
    }

    /**
     * <li>关闭串口并断开电源
     *
     */
    public void deleteCSwiper() {

        // Closes the port and cuts power; resetting packageId to 0 makes the next request use id
        // 1.
        Uart.close();
        Uart.PowerOff();
        CorresponseUtil.packageId = 0;
    }

    /**
     * <li>设置刷卡器key index
     *
     */
    public void setKeyIndex(int index) {

        // Polls every 20 ms until the Timer thread sets isOpened. That thread sets the flag
        // without notify, so the timed wait is what lets the loop see the change. The caller
        // blocks for up to about 40 ms after construction.
        synchronized (this) {
            while (!isOpened) {
                try {
                    wait(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }
        // Asks the reader to switch to the given key index.
        CorresponseUtil.setPublishData(index, CorresponseUtil.packageId);
    }


    public boolean detectDeviceChange() {
        return false;
    }

    public void setDetectDeviceChange() {
    }

    /**
     * <li>获取刷卡器key index
     *
     * @return key index
     */
    public int getKeyIndex() {
        synchronized (this) {
            while (!isOpened) {
                try {
                    wait(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }
        // The first reply byte is the key index, read as a signed byte, so 0xFF comes back as -1;
        // with no reply the result is 0.
        byte[] data = CorresponseUtil.getDeviceData(CorresponseUtil.packageId, 0xf5);

        int keyIndex = 0;
        if (data != null) {
            keyIndex = data[0];

        }
        return keyIndex;
    }

    /**
     * <li>查询刷卡器index状态
     *
     * @param index 测试密钥索引
     * @return 密钥状态
     */
    public boolean queryCSwiperReleaseState(int index) {
        synchronized (this) {
            while (!isOpened) {
                try {
                    wait(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }
        byte[] data = CorresponseUtil.getPublishState(CorresponseUtil.packageId, index);
        boolean state = false;
        if (data != null) {
            // Masking with 0xFF turns any nonzero first byte into true; a null reply gives false.
            int flag = data[0] & 0xFF;
            state = flag != 0;
        }
        return state;

    }

    /**
     * <li>获取刷卡器ksn
     *
     * @return ksn
     */
    public String getCSwiperKsn() {
        synchronized (this) {
            while (!isOpened) {
                try {
                    wait(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }

        // A null reply is reported through onError on the caller's thread and replaced by an empty
        // string, so callers never get null.
        String ksn = CorresponseUtil.getKsn(CorresponseUtil.packageId);
        if (ksn == null) {
            m_listener.onError(ERROR_FAIL_TO_GET_KSN, "获取ksn失败");
            ksn = "";
        }
        return ksn;
    }

    /**
     * <li>获取刷卡器SN
     *
     * @return SN
     */
    public String getCSwiperSN() {
        synchronized (this) {
            while (!isOpened) {
                try {
                    wait(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }

        String sn = CorresponseUtil.getSerial(CorresponseUtil.packageId);
        if (sn == null) {
            // Reports the same code and message as getCSwiperKsn, then returns an empty string
            // instead of null.
            m_listener.onError(ERROR_FAIL_TO_GET_KSN, "获取ksn失败");
            sn = "";
        }
        return sn;
    }

    /**
     * <li>获取刷卡器版本
     *
     * @param index 版本
     * @return version info
     */
    public String getCSwiperVerion(int index) {
        synchronized (this) {
            while (!isOpened) {
                try {
                    wait(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }
        // Index 0, 1 or 2 (VER_VENDOR, VER_HARDWARE, VER_SOFTWARE) picks that field of the
        // comma-split reply. Any other index, or a null reply, returns an empty string.
        String ver = CorresponseUtil.getVersion(CorresponseUtil.packageId);
        String version = "";
        if (ver != null) {
            String[] vers = ver.split(",");

            switch (index) {
                case 0:
                    version = vers[0];
                    break;
                case 1:
                    version = vers[1];
                    break;
                case 2:
                    version = vers[2];
                    break;
            }

        }
        return version;
    }

    /**
     * <li>启动刷卡检测
     *
     * @throws IllegalStateException the CSwiperStateMachine cannot start swiping now
     */
    public void startCSwiper() throws IllegalStateException {

        // Throws this file's nested checked IllegalStateException, not java.lang's, when the state
        // is not idle. isDevicePresent blocks until the port is open and already fires
        // onWaitingForDevice once, so the listener sees that callback twice before task 4 is
        // queued.
        if (null == m_listener) {
            throw new NullPointerException(
                    "CSwiperStateChangedListener should not be null");
        }
        if (CSwiperControllerState.STATE_IDLE == m_cswiperControllerState) {
            if (isDevicePresent()) {
                m_listener.onWaitingForDevice();
                m_cswiperControllerState = CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
                ITask task = new ITask(4, null, m_handler);
                ThreadPoolManager.getInstance().addTask(task);
            } else {

                m_listener.onNoDeviceDetected();
            }
        } else {
            throw new IllegalStateException("Cswiper had been started!");
        }
    }

    /**
     * Skips the listener check and the presence check of startCSwiper and queues the test start
     * task 129 with a one-byte payload. Its result is handled by the 129 case, which chains to
     * 130.
     */
    public void startCSwiperTest() throws IllegalStateException {
        if (CSwiperControllerState.STATE_IDLE == m_cswiperControllerState) {

            m_cswiperControllerState = CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
            m_listener.onWaitingForDevice();
            ITask task = new ITask(129, new byte[]{0x02}, m_handler);
            ThreadPoolManager.getInstance().addTask(task);
        } else {
            throw new IllegalStateException("Cswiper had been started!");
        }
    }

    /**
     * <li>获取CSwiperController的状态
     *
     * @return 状态
     */
    public CSwiperControllerState getCSwiperState() {

        return m_cswiperControllerState;
    }

    /**
     * <li>enable / disable debug log output
     *
     * @param flag true enabled / false disabled
     */
    public void enableDebugLog(boolean flag) {
        // Switches the shared Logger's output on or off.
        log.setMode(flag);
    }

    public void loadKey() {

        // Inside this anonymous Thread, this refers to the thread itself, so the wait uses the
        // thread's own monitor. It waits for the port, runs doVerify, then posts VERIFY with the
        // Boolean result to m_handler.
        new Thread() {

            public void run() {
                synchronized (this) {
                    while (!isOpened) {
                        try {
                            wait(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                boolean res = doVerify();
                Message message = new Message();
                message.what = VERIFY;
                message.obj = res;
                m_handler.sendMessage(message);
            }

            ;
        }.start();

    }

    /**
     * Fetches an 8-byte random from the reader, DES-encrypts it with ENCRYPTKEY and sends the
     * result back for authentication. This uses two packageIds, and a null or wrong-length random
     * gives false without a second request.
     */
    public boolean doVerify() {
        synchronized (this) {
            while (!isOpened) {
                try {
                    wait(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (++CorresponseUtil.packageId > 255) {
            CorresponseUtil.packageId = 1;
        }
        byte[] bArr = CorresponseUtil.getRandom(8, CorresponseUtil.packageId);
        if (bArr != null) {

            if (bArr.length != 8) {
                return false;
            } else {
                log.print(TAG, "外部认证随机数"+CorresponseUtil.bcd2Str(bArr));
                byte[] key = KeyUtil.desEncrypt(ENCRYPTKEY, bArr);
                if (++CorresponseUtil.packageId > 255) {
                    CorresponseUtil.packageId = 1;
                }

                boolean resulet = CorresponseUtil.doVerify(key, CorresponseUtil.packageId);
                log.print(TAG, "执行外部认证"+resulet);
                return resulet;
            }

        }
        return false;
    }

    /**
     * <li>停止刷卡
     */
    public void stopCSwiper() {

        // Interrupts the stored result thread and sets CorresponseUtil.isStopCswiper before
        // queuing task 7. Case 7 then resets the state and fires onInterrupted, whatever state the
        // controller was in.
        if (result_thread != null) {
            result_thread.interrupt();
            result_thread = null;
            log.print(TAG, "等待刷卡的线程停掉");
        }
        CorresponseUtil.isStopCswiper = true;
        ITask task = new ITask(7, null, m_handler);
        ThreadPoolManager.getInstance().addTask(task);

    }

    /**
     * <li>判断刷卡设备是否插入
     *
     * @return 是否插入
     */
    public boolean isDevicePresent() {

        // Only queries the reader from STATE_IDLE; in any other state it returns false without
        // contacting the device. For the duration of the query the state is
        // STATE_WAITING_FOR_DEVICE, so a concurrent startCSwiper would be rejected.
        boolean isPresent = false;
        if (m_cswiperControllerState == CSwiperControllerState.STATE_IDLE) {
            synchronized (this) {
                while (!isOpened) {
                    try {
                        wait(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
            m_cswiperControllerState = CSwiperControllerState.STATE_WAITING_FOR_DEVICE;
            m_listener.onWaitingForDevice();
            if (++CorresponseUtil.packageId > 255) {
                CorresponseUtil.packageId = 1;
            }
            isPresent = CorresponseUtil.isPresent(CorresponseUtil.packageId);
            m_cswiperControllerState = CSwiperControllerState.STATE_IDLE;

        }

        return isPresent;
    }

    /**
     * 刷卡器当前状态
     */
    public enum CSwiperControllerState {
        /**
         * 空闲状态
         *
         * <li>刷卡器可以传入刷卡，设备检测等操作
         */
        STATE_IDLE,
        /**
         * 正在等待刷卡器接入
         */
        STATE_WAITING_FOR_DEVICE,
        /**
         * 等待刷卡状态
         *
         * <li>刷卡器已经连接，等待刷卡动作
         */
        STATE_RECORDING,
        /**
         * 解码状态
         *
         * <li>解码结构返回或解码错误时，装换为空闲状态
         */
        STATE_DECODING,
        STATE_MAX
    }

    /**
     * 解码错误码<br>
     * Decode Error Code
     */
    public enum DecodeResult {
        /**
         * 刷卡失败
         */
        DECODE_SWIPE_FAIL,
        /**
         * CRC校验错误
         */
        DECODE_CRC_ERROR,
        /**
         * 通信错误
         */
        DECODE_COMM_ERROR,
        /**
         * 未知错误
         */
        DECODE_UNKNOWN_ERROR
    }

    /**
     * Swipe-flow callbacks arrive on m_handler's thread. onError from the KSN and serial queries,
     * and onWaitingForDevice from isDevicePresent, run on the calling thread.
     */
    public interface CSwiperStateChangedListener {

        /**
         * 操作终止后的回调
         */
        void onInterrupted();


        /**
         * <li>decode测试返回的数据
         *
         * @param state     版本号是否匹配
         * @param state1    发卡计数值
         * @param state2    刷卡方式
         * @param battery   电池电量数据
         */
        void OnTestReport(int state, int state1, int state2, int battery);

        /**
         * 未检测到刷卡器
         */
        void onNoDeviceDetected();


        /**
         * 等待刷卡器接入
         */
        void onWaitingForDevice();

        /**
         * 等待用户刷卡
         */
        void onWaitingForCardSwipe();

        /**
         * 开始采集刷卡数据
         */
        void onDecodingStart();

        /**
         * 刷卡超时
         */
        void onTimeout();

        /**
         * 检测到刷卡器接入
         */
        void onDevicePlugged();

        /**
         * 刷卡器拔出
         */
        void onDeviceUnplugged();

        /**
         * <li>解析刷卡结果完成，并返回
         *
         * @param formatID     Track00 format identifier.
         * @param maskedPAN    primary account number concatenated with the Two-digit
         *                     country code for the PAN.</b>
         * @param expiryDate   Expiration date of the card.
         * @param track1Length Track 1 data length
         * @param track2Length Track 2 data length
         * @param track3Length Track 3 data length
         * @param encTracks    Tracks1-3 data. the data size depend on the device type.
         * @param randomNumber A nonce supplied by the reader
         * @param KSN          Device KSN
         * @param cardSerialNo Card serial number
         */
        void onDecodeCompleted(String formatID,
                               String maskedPAN, String expiryDate,
                               int track1Length, int track2Length,
                               int track3Length, String encTracks,
                               String randomNumber, String KSN, String cardSerialNo);

        /**
         * <li>解析刷卡记录失败
         *
         * @param errorCode 解码失败类别
         */
        void onDecodeError(DecodeResult errorCode);

        /**
         * <li>发生错误时候返回
         *
         * @param errorCode        错误码
         * @param errorDescription 错误描述
         */

        void onError(int errorCode, String errorDescription);

        /**
         * Called when card is detected
         */
        void onCardSwipeDetected();
    }

    /**
     * Shadows java.lang.IllegalStateException inside this file; because it extends Exception it is
     * checked, so callers of startCSwiper and startCSwiperTest must handle it.
     */
    public class IllegalStateException extends Exception {
        private static final long serialVersionUID = -8078853655388692688L;

        public IllegalStateException(String description) {
            super(description);
        }
    }

    public class TimeOutException extends Exception {
        private static final long serialVersionUID = -8078853655388692683L;

    }
}
