/*
 * Captures mono 16-bit microphone audio in 200-sample frames and, while enabled, forwards them to
 * the native driver. init must succeed before run is started on a thread. startReocrd and
 * stopRecord switch forwarding under lock without pausing capture, so frames read while forwarding
 * is off are discarded. stop ends the loop, after which run stops and releases the AudioRecord.
 */
package cn.com.melrevik.cube.driver;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import cn.com.melrevik.cube.util.os.CubeDriverJni;

public class RecordThread implements Runnable {

    public int sampleRate=44100;


    public volatile boolean running=true;
    public Object lock=null;
    public boolean pushData=false;

    public AudioRecord audioRecord;

    public RecordThread(HandlerThread handle,int sampleRate)
    {
        super();
        if(sampleRate<4000||sampleRate>48000)
            throw new IllegalArgumentException(sampleRate+"Hz is not a supported sample rate.");
        this.sampleRate=sampleRate;
        lock=new Object();
    }

    public RecordThread(int sampleRate)
    {
        super();
        if(sampleRate<4000||sampleRate>48000)
            throw new IllegalArgumentException(sampleRate+"Hz is not a supported sample rate.");
        this.sampleRate=sampleRate;
        lock=new Object();
    }

    /**
     * Releases any earlier recorder and builds a new one with four times the minimum buffer size.
     * Returns -1 and leaves audioRecord null when the constructor rejects the parameters.
     */
    public final int initAudioRecord()
    {
        int retVal=0;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;
        try
        {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT, bufferSize * 4);
        }catch (IllegalArgumentException e)
        {
            retVal =-1;
        }
        return retVal;
    }

    /**
     * Tries to start recording at most three times (count 0, 1, 2), rebuilding the recorder after
     * an exception or a STOPPED state. The result only says whether an AudioRecord object exists;
     * its recording state is not checked again after the last try.
     */
    public boolean init()
    {
        int retval=0;
        initAudioRecord();
        //最多尝试三次，都失败就放弃
        int count =0;
        do
        {
            boolean failed = false;
            try {
                audioRecord.startRecording();
                Thread.sleep(10);
                retval = audioRecord.getRecordingState();
            } catch (Exception e) {
                failed = true;
                initAudioRecord();
            }

            if(!failed)
            {
                if(AudioRecord.RECORDSTATE_STOPPED != retval)
                {
                    break;
                }
                initAudioRecord();
            }

            if(count==2)
            {
                //多次尝试录音创建均失败
                break;
            }
            count++;

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }while (true);

        if(audioRecord == null)
        {

            return false;
        }
        else
            return true;
    }

    @Override
    public void run() {

        CubeDriverJni jni = CubeDriverJni.getInstance();

        while (running)
        {
            // At 44100 Hz a frame covers about 4.5 ms of audio. A fresh array per read means a
            // pushed frame is never overwritten by the next read.
            final int FRAME_SIZE = 200;
            short[] shortBuff = new short[FRAME_SIZE];
            audioRecord.read(shortBuff,0,FRAME_SIZE);
            boolean push;
            // The flag is copied under the same lock the exchanging thread uses to change it.
            synchronized (lock) {
                push = pushData;
            }
            if (push) {
                jni.pushData(shortBuff);
            }

        }
        // Runs only once the loop has ended.
        if (null != audioRecord) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    public void startReocrd()
    {
        synchronized (lock)
        {
            pushData=true;
        }
    }

    public void stopRecord()
    {
        synchronized (lock)
        {
            pushData =false;
        }
    }

    public void stop()
    {
        running = false;
    }
}
