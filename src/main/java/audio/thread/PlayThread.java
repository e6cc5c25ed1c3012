/*
 * Sends command frames to the card reader as audio. play queues a frame, and run takes it off the
 * queue on this thread, modulates it into 16-bit PCM and writes it to a mono streaming AudioTrack.
 * prepare creates the track once and starts it, and finish drops queued frames and stops it. The
 * track is used under the object lock because run writes to it while other threads call prepare or
 * finish. A frame polled while track is still null is modulated but never written, and the track
 * is released when run ends after stopped is set.
 */
package audio.thread;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import config.DeviceProfile;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** 放音线程：把指令帧调制成 F2F 波形，经耳机口送给刷卡器。 */
public class PlayThread extends Thread {
    public final DeviceProfile factory;
    public final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    public AudioTrack track;
    public volatile boolean stopped = false;
    public float maxVolume = AudioTrack.getMaxVolume();
    public float defaultVolume;
    public float leftVolume;
    public float rightVolume;

    public PlayThread(DeviceProfile factory) {
        super("PlayThread");
        this.factory = factory;
        // volume scales the platform maximum, e.g. volume 0.5 with a maximum of 1.0 gives 0.5 on
        // each channel.
        defaultVolume = maxVolume * factory.volume;
        leftVolume = rightVolume = defaultVolume;
    }

    public void play(byte[] frame) {
        if (frame != null) {
            queue.offer(frame);
        }
    }

    public synchronized void prepare() {
        if (track == null) {
            int rate = factory.getSampleRate();
            // The buffer size is in bytes: the platform minimum or rate / 5 bytes, whichever is
            // larger; e.g. 44100 Hz gives 8820 bytes, 100 ms of 16-bit mono audio.
            int size = Math.max(AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), rate / 5);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
            track.setStereoVolume(leftVolume, rightVolume);
        }
        // play is called on every prepare, so prepare also restarts a track that finish stopped.
        track.play();
    }

    /** 放音结束：丢弃未播放的帧并停止输出 */
    public synchronized void finish() {
        // Clearing the queue first means run finds no more frames once the track is stopped.
        queue.clear();
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.stop();
        }
    }

    /**
     * F2F: the level flips at every run; a 1 is two runs of sampleRate/baudRate samples, a 0 one
     * run of twice that. 40 zero bits lead in, the bytes follow MSB first, 2 zero bits and
     * silence close the frame.
     */
    public short[] modulate(byte[] frame) {
        // Samples in one half-bit run, e.g. 8000 Hz at 1000 baud gives 8.
        int half = factory.getSampleRate() / factory.getBaudRate();
        // Every bit takes 2 * half samples whatever its value, e.g. a 1-byte frame is 40 + 8 + 2 =
        // 50 bits, so 100 * half samples, plus a bitWidth * 3 tail left at zero as silence.
        short[] out = new short[(40 + frame.length * 8 + 2) * 2 * half + factory.getBitWidth() * 3];
        int pos = 0;
        short level = factory.amplitude;
        for (int bit = 0; bit < 40 + frame.length * 8 + 2; bit++) {
            // k indexes frame bits; the 40 lead-in bits (k < 0) and the 2 closing bits fall
            // outside the frame and so are zeros.
            int k = bit - 40;
            // Bit k is bit 7 - k % 8 of byte k / 8, so k = 0 is the top bit of byte 0.
            boolean one = k >= 0 && k < frame.length * 8 && (frame[k / 8] >> (7 - k % 8) & 1) == 1;
            for (int run = 0; run < (one ? 2 : 1); run++) {
                for (int i = 0; i < (one ? half : 2 * half); i++) {
                    out[pos++] = level;
                }
                // Flipping after every run puts a level change at each bit boundary, plus one
                // mid-bit for a 1.
                level = (short) -level;
            }
        }
        return out;
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                byte[] frame = queue.poll(100, TimeUnit.MILLISECONDS);
                if (frame == null) {
                    continue;
                }
                short[] pcm = modulate(frame);
                // The lock keeps prepare and finish from changing the track while a block is being
                // written.
                synchronized (this) {
                    if (track != null) {
                        track.write(pcm, 0, pcm.length);
                    }
                }
            } catch (InterruptedException e) {
                // 由 stopped 决定是否退出
            }
        }
        // Reached only after the loop ends, so the track is released on this thread and set to
        // null; a later prepare would create a new one.
        synchronized (this) {
            if (track != null) {
                track.release();
                track = null;
            }
        }
    }
}
