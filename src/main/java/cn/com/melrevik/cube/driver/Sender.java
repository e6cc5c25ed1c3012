/*
 * Plays a buffer of 16-bit stereo samples through an AudioTrack and blocks until playback has
 * finished. sendData first checks, through DeviceSessionHolder, that the session is powered on,
 * and returns -1 otherwise. fileHandle dumps samples to a timestamped PCM file on external
 * storage, and shortToBytes splits a short into bytes in either order.
 */
package cn.com.melrevik.cube.driver;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;

import cn.com.melrevik.cube.enumertate.EnumControlState;
import cn.com.melrevik.cube.util.IDataSender;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import session.DeviceSession;
import session.DeviceSessionHolder;

import util.ByteUtil;

public class Sender implements IDataSender {

    public int sampleRate=44100;
    public int playbackDelay = 300;
    public  int streamType = AudioManager.STREAM_MUSIC;

    /**
     * Rejects rates outside 4000–48000 Hz. playbackDelay is in milliseconds and streamType is an
     * AudioManager stream constant.
     */
    public Sender(int sampleRate, int playbackDelay, int streamType)
    {
        super();
        if(sampleRate<4000||sampleRate>48000)
            throw new IllegalArgumentException(sampleRate+"Hz is not a supported sample rate.");
        this.sampleRate=sampleRate;
        this.playbackDelay = playbackDelay;
        this.streamType = streamType;
    }

    /**
     * Creates output_<milliseconds>.pcm in the external storage root. If the file cannot be
     * opened, the samples are dropped; a null array gives an empty file.
     */
    public void fileHandle(short[] supplier)
    {
        File sdCardDir = Environment.getExternalStorageDirectory();
        String path = sdCardDir.getAbsolutePath()+"/output_" + System.currentTimeMillis()+".pcm";// 获取到sd卡的路径
        File file = new File(path);
        FileOutputStream fos = null;
        DataOutputStream dos=null;
        try {
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            dos = new DataOutputStream(bos);
        } catch (FileNotFoundException e) { e.printStackTrace(); }

        if(null!=supplier)
        {
            for (short b:supplier)
            {
                byte[] data = ByteUtil.shortToBytes(b,2, false);
                if (dos!=null){
                    try {
                        dos.write(data);
                    } catch (IOException e) { e.printStackTrace(); }
                }
            }
        }
        if (dos!=null){
            try {
                dos.close();
            } catch (IOException e) { e.printStackTrace(); }
        }

    }

    public int sendData(short[] supplier) {

        // The holder is created on first use, and the power check then goes through its session.
        if(DeviceSessionHolder.instance==null)
        {
            DeviceSessionHolder.instance = new DeviceSessionHolder();
        }
        DeviceSession device = DeviceSessionHolder.instance.session;
        if (device.getState()!= EnumControlState.DevicePowerOn)
            return -1;

        int ret=0;
        int bufferSize = 0;

        // The buffer starts at the stereo 16-bit minimum and doubles until it holds
        // supplier.length*2 bytes. For example, a 14144-byte minimum with 20000 samples (40000
        // bytes) goes 14144, 28288, 56576.
        bufferSize = AudioTrack.getMinBufferSize(sampleRate,AudioFormat.CHANNEL_CONFIGURATION_STEREO,AudioFormat.ENCODING_PCM_16BIT);
        int toalTrackSize = supplier.length*2;
        if(toalTrackSize>bufferSize)
        {
            while(toalTrackSize>bufferSize){bufferSize*=2;}
        }

        // MODE_STATIC: the data is written in full before play starts, and a new track is built
        // and released on every call.
        AudioTrack track=new AudioTrack(streamType, sampleRate,AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT,bufferSize,AudioTrack.MODE_STATIC);

        track.write(supplier,0,supplier.length);
        track.flush();
        track.play();
        try {
            // Sends under 12800 samples first sleep for the estimated duration: length/2 stereo
            // frames over sampleRate, which is length*500/sampleRate ms. For example, 8820 samples
            // at 44100 Hz give 100 ms.
            if(supplier.length/64 < 200)
                Thread.sleep(supplier.length*500/sampleRate);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Polls every 5 ms until the play head reaches bufferSize/4 frames, at four bytes per
        // stereo 16-bit frame. An interrupt sets the result to -1, but polling goes on.
        while (track.getPlaybackHeadPosition() != bufferSize/4) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
                ret = -1;
            }
        }

        // Short sends also wait playbackDelay ms after playback before the track is released.
        try{
            if(supplier.length/64 < 200)
                Thread.sleep(playbackDelay);
        }catch(InterruptedException e2){
            e2.printStackTrace();
        }

        track.stop();
        track.release();

        return ret;
    }

    /**
     * The short is sign-extended to an int, and its low bytes are taken one per slot: from index 0
     * for little-endian, from the last index for big-endian. For example, 0x1234 with byteNum 2
     * gives 34 12 or 12 34, and -1 with byteNum 4 gives four 0xFF bytes. A byteNum below 1 returns
     * null.
     */
    public byte[] shortToBytes(short n, int byteNum, boolean bigEndian){

        if (byteNum < 1)
            return null;
        byte[] buf = new byte[byteNum];
        int r = n;

        if (bigEndian) {
            for (int i = byteNum - 1; i > -1; i--) {
                buf[i] = Integer.valueOf(r & 0xFF).byteValue();
                r >>= 8;
            }
            return buf;
        }
        for (int i = 0; i < byteNum; i++) {
            buf[i] = Integer.valueOf(r & 0xFF).byteValue();
            r >>= 8;
        }

        return buf;
    }
}
