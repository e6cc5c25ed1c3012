/*
 * Drives a card-reader session carried over audio. powerOn checks the two sample rates,
 * initialises the native driver through CubeDriverJni, starts a RecordThread on a worker thread
 * and sets the state to DevicePowerOn. Each exchange method needs that state. It turns on
 * forwarding of microphone frames to the driver, hands a fresh Sender (playback rate, delay,
 * stream type) to a CubeDriverJni call, and turns forwarding off again afterwards. After a reply,
 * the driver's speed parameter is compared with the cached one and saved to SharedPreferences, and
 * the eight-argument powerOn feeds the saved value back into the driver on a later start.
 */
package cn.com.melrevik.cube.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;

import cn.com.melrevik.FM_Exception;
import cn.com.melrevik.cube.enumertate.EnumControlState;
import cn.com.melrevik.cube.util.os.CubeDriverJni;

import java.util.Arrays;

import session.DeviceSession;

import result.CommunicationTestResult;

import util.ByteUtil;

/**
 * 设备连接控制（CUBE）
 */
public class DeviceControlImpl implements DeviceSession
{

    /**
     * Set only by the eight-argument powerOn. While it is null, saveSpeedParam does nothing and
     * sendCommand(byte[]) skips the speed parameter check.
     */
    public Context context=null;

    /**
     * Microphone and playback rates in Hz, each checked against 4000–48000 at power-on.
     */
    public int recordRate=44100;

    public int trackRate=44100;

    /**
     * Written under lock when power changes. getState reads it under lock, while the exchange
     * methods read it directly.
     */
    public EnumControlState state=EnumControlState.DeviceInitial;

    public RecordThread recordThread=null;

    /**
     * Cached driver speed parameter. It is loaded at power-on from the argument or from
     * preferences, or taken from the driver after the first exchange that returns data.
     */
    public byte[] speedParam = null;
    /**
     * Playback delay in milliseconds and AudioManager stream type, copied into every Sender.
     */
    public int sendDelay = 300;
    public int streamType = AudioManager.STREAM_MUSIC;

    /**
     * Guards state only; RecordThread has its own lock for its forwarding flag.
     */
    public Object lock=null;
    public Thread workerThread=null;

    public DeviceControlImpl()
    {
        lock=new Object();
    }

    /**
     * A bad microphone rate throws before anything changes, but a bad playback rate throws after
     * recordRate has already been updated. Rates, delay and stream type are updated even when the
     * session is already on; it then returns 0 without re-initialising the driver or starting a
     * second record thread. Returns -1 when the microphone cannot be opened, leaving state
     * unchanged.
     */
    public int powerOn(int sampleRate, int playbackSampleRate, int encodeMethod, int playbackDelay, int playStreamType, int headsetMicrophone) throws FM_Exception
    {
        if(sampleRate<4000||sampleRate>48000)
            throw new IllegalArgumentException(sampleRate+"Hz is not a supported sample rate.");
        this.recordRate = sampleRate;

        if(playbackSampleRate<4000||playbackSampleRate>48000)
            throw new IllegalArgumentException(playbackSampleRate+"Hz is not a supported sample rate.");
        this.trackRate = playbackSampleRate;

        sendDelay = playbackDelay;
        streamType = playStreamType;

        if(state==EnumControlState.DevicePowerOn)
            return 0;
        // The driver is initialised before the microphone is opened, so a -1 result below still
        // leaves the driver initialised.
        CubeDriverJni.init(trackRate, recordRate, encodeMethod, headsetMicrophone);
        recordThread=new RecordThread(sampleRate);
        if(!recordThread.init())
        {
            return -1;
        }

        // State becomes DevicePowerOn only after the record loop is running, so no exchange can
        // start before frames are being read.
        workerThread=new Thread(recordThread);
        workerThread.start();
        synchronized (lock)
        {
            state=EnumControlState.DevicePowerOn;
        }

        return 0;
    }

    @Override
    public EnumControlState getState() {
        synchronized (lock)
        {
            return state;
        }
    }

    @Override
    public boolean giveUp() throws FM_Exception
    {
        return CubeDriverJni.getInstance().giveUp();
    }


    /**
     * Frame forwarding is on only for the length of the exchange, so microphone audio read between
     * commands is discarded. Returns whatever execute returns, including null.
     */
    public byte[] sendCommand(byte[] cmd) throws FM_Exception
    {
        if (state != EnumControlState.DevicePowerOn)
        {
            throw new FM_Exception(" sendCommand，state is not powerOn");
        }

        recordThread.startReocrd();

        CubeDriverJni jni = CubeDriverJni.getInstance();
        Sender sender = new Sender(trackRate,sendDelay,streamType);
        if (sender.equals(null))
        {
            return null;
        }
        byte[] ret = jni.execute(sender, cmd);
        // When nothing is cached, the driver's value is adopted and saved. Otherwise a differing
        // value is written to preferences while the cached copy keeps its earlier value.
        if (ret!=null && context!=null)
        {
            byte[] b = CubeDriverJni.getInstance().getSpeedParam();
            if (speedParam == null)
            {
                if (b != null)
                {
                    speedParam = b;
                    saveSpeedParam(ByteUtil.bytesToString(speedParam));
                }
            }else
            {
                if (b != null && !Arrays.equals(b, speedParam))
                {
                    saveSpeedParam(ByteUtil.bytesToString(b));
                }
            }
        }

        recordThread.stopRecord();

        return ret;
    }

    /**
     * Same start/stop pattern as sendCommand, but it calls processCmd with the caller's delay in
     * milliseconds and read count. It does not check for a Context here; saveSpeedParam ignores
     * the call when none is set.
     */
    @Override
    public byte[] sendThenRecv(byte[] cmd, int nDelayInMills, int nReadCount) throws FM_Exception
    {
        if(state!=EnumControlState.DevicePowerOn)
        {
            throw new FM_Exception(" sendThenRecv，state is not powerOn");
        }

        recordThread.startReocrd();

        byte[] ret= CubeDriverJni.getInstance().processCmd(new Sender(trackRate, sendDelay,streamType),cmd,nDelayInMills,nReadCount);
        if(ret!=null)
        {
            CubeDriverJni  jni = CubeDriverJni.getInstance();
            byte[] b = jni.getSpeedParam();
            if (speedParam == null)
            {
                if (b != null)
                {
                    speedParam = b;
                    saveSpeedParam(ByteUtil.bytesToString(speedParam));
                }
            }else
            {
                if (b != null && !Arrays.equals(b, speedParam))
                {
                    saveSpeedParam(ByteUtil.bytesToString(b));
                }
            }
        }

        recordThread.stopRecord();

        return ret;
    }

    @Override
    public int getLastError() throws FM_Exception
    {

        return CubeDriverJni.getInstance().getLastError();
    }

    /**
     * Passes a read count to executeExt. State, frame forwarding and the speed parameter are
     * handled as in the other exchange methods.
     */
    @Override
    public byte[] sendCommand(byte[] cmd, int nReadCount) throws FM_Exception
    {
        if(state!=EnumControlState.DevicePowerOn)
        {
            throw new FM_Exception(" sendCommand，state is not powerOn");
        }

        recordThread.startReocrd();
        byte[] ret= CubeDriverJni.getInstance().executeExt(new Sender(trackRate,sendDelay,streamType),cmd,nReadCount);
        if(ret!=null)
        {
            CubeDriverJni  jni = CubeDriverJni.getInstance();
            byte[] b = jni.getSpeedParam();
            if (speedParam == null)
            {
                if (b != null)
                {
                    speedParam = b;
                    saveSpeedParam(ByteUtil.bytesToString(speedParam));
                }
            }else
            {
                if (b != null && !Arrays.equals(b, speedParam))
                {
                    saveSpeedParam(ByteUtil.bytesToString(b));
                }
            }
        }

        recordThread.stopRecord();

        return ret;
    }

    /**
     * Sends a fixed four-byte command through sendCommand, with its last byte left at zero.
     * Returns true if the driver gave any reply, and throws FM_Exception when the session is not
     * on.
     */
    public boolean deviceStop() throws FM_Exception {
        byte[] cmdStop = new byte[4];
        cmdStop[0] = (byte) 0xE1;
        cmdStop[1] = 3;
        cmdStop[2] = 2;
        byte[] ret = sendCommand(cmdStop);
        if (ret != null)
        {
            return true;
        }
        return false;
    }

    /**
     * With isNormal, the stop command is sent first and given 200 ms. That call throws if the
     * session is not on, before state is touched. State then becomes DevicePowerOff, which makes
     * Sender.sendData refuse playback, and the record loop is told to end. The result is always 0.
     */
    @Override
    public int powerOff(boolean isNormal) throws FM_Exception
    {
        if (isNormal)
        {
            deviceStop();
            try
            {
                Thread.sleep(200);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        synchronized (lock)
        {
            state = EnumControlState.DevicePowerOff;
        }
        if(recordThread!=null)
            recordThread.stop();

        // Gives the record loop time to finish its current 200-sample read and release the
        // AudioRecord before the worker is interrupted.
        try
        {
            Thread.sleep(200);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        if(workerThread!=null)
            workerThread.interrupt();
        return 0;
    }

    /**
     * Works like the six-argument powerOn, but also requires a Context and restores the speed
     * parameter. strSpeedParam must not be null, since .equals is called on it. An empty value
     * means reading key speedParam from the cn.com.melrevik.cube preferences. A non-empty result
     * from either source is decoded, cached and passed to the driver before recording starts.
     */
    @Override
    public int powerOn(int sampleRate, int playbackSampleRate, int encodeMethod, int playbackDelay, int playStreamType, Context context, int headsetMicrophone, String strSpeedParam) throws FM_Exception
    {
        if(sampleRate<4000||sampleRate>48000)
            throw new IllegalArgumentException(sampleRate+"Hz is not a supported sample rate.");
        this.recordRate = sampleRate;

        if(playbackSampleRate<4000||playbackSampleRate>48000)
            throw new IllegalArgumentException(playbackSampleRate+"Hz is not a supported sample rate.");
        this.trackRate = playbackSampleRate;

        if (context == null)
        {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context;

        sendDelay = playbackDelay;
        streamType = playStreamType;

        if(state==EnumControlState.DevicePowerOn)
            return 0;
        CubeDriverJni.init(trackRate, recordRate, encodeMethod, headsetMicrophone);
        String model = Build.MODEL ;
        //set speed param
        if (strSpeedParam.equals(""))
        {
            SharedPreferences pref = null;
            if(context == null)
            {
                strSpeedParam = "";
            }
            else
            {
                pref= context.getSharedPreferences("cn.com.melrevik.cube",0);
                strSpeedParam = pref.getString("speedParam","");
            }
        }
        if(!strSpeedParam.equals(""))
        {
            speedParam = ByteUtil.stringToBytes(strSpeedParam);
            CubeDriverJni.getInstance().setSpeedParam(speedParam);
        }
        recordThread=new RecordThread(sampleRate);
        if(!recordThread.init())
        {
            return -1;
        }

        workerThread=new Thread(recordThread);
        workerThread.start();
        synchronized (lock)
        {
            state=EnumControlState.DevicePowerOn;
        }

        return 0;
    }


    /**
     * Returns a result only when the driver gives back exactly ten values, copied one by one into
     * result.values. A null reply or any other length gives null.
     */
    public CommunicationTestResult communicationTest() throws FM_Exception
    {
        if (state != EnumControlState.DevicePowerOn)
        {
            throw new FM_Exception(" communicationTest，state is not powerOn");
        }

        recordThread.startReocrd();
        CommunicationTestResult resultM = null;
        int[] ret = CubeDriverJni.getInstance().communicationTest(new Sender(trackRate,sendDelay,streamType));
        if (ret != null)
        {
            CommunicationTestResult result = new CommunicationTestResult();
            if (ret.length == 10)
            {
                result.values = new int[ret.length];
                for (int i = 0; i < ret.length; i++)
                {
                    result.values[i] = ret[i];
                }
                resultM = result;
            }
        }
        recordThread.stopRecord();
        return resultM;
    }


    /**
     * Returns the driver's boolean for echoing arg through a Sender; frame forwarding is on only
     * during the call.
     */
    public boolean echo(byte[] arg) throws FM_Exception
    {
        if (state != EnumControlState.DevicePowerOn)
        {
            throw new FM_Exception(" echo，state is not powerOn");
        }

        recordThread.startReocrd();

        boolean ret = CubeDriverJni.getInstance().echo(new Sender(trackRate,sendDelay,streamType), arg);

        recordThread.stopRecord();

        return ret;
    }


    public int getRate4Record()
    {
        return recordRate;
    }

    public int getRate4Track()
    {
        return trackRate;
    }

    /**
     * 保存读卡器速度参数
     * @param str
     */
    public final void saveSpeedParam(String str)
    {
        if(context==null)return;
        // commit writes synchronously, so the value is stored when this returns. The
        // eight-argument powerOn reads this same file and key.
        SharedPreferences pref = context.getSharedPreferences("cn.com.melrevik.cube",	Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("speedParam", str);
        editor.commit();
    }

}
