/*
 * Turns recorded audio into decoded frames. The AudioReader fills its queue with sample blocks,
 * and run polls that queue and passes each block to feed. feed drives the demodulator over the
 * block and copies each completed, non-empty frame into queue, from which receive takes it on the
 * caller's thread. The demodulator and its SampleState are touched only from feed. prepare only
 * starts the reader's recording, so frames can appear only after it.
 */
package audio.thread;

import audio.SampleState;
import audio.decode.BaseDemodulator;
import com.fenvetix.cswiper5.decode.Decode;
import config.DeviceProfile;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** 解码线程：取 AudioReader 的采样块解调，完整的一帧放入 queue，由 receive 取出。 */
public class DecodeThread extends Thread {
    public final DeviceProfile factory;
    public final SampleState state = new SampleState();
    public final Decode decoder = new BaseDemodulator();
    public final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    public AudioReader reader;
    public volatile boolean stopped = false;

    public DecodeThread(DeviceProfile factory) {
        super("DecodeThread");
        this.factory = factory;
        this.reader = new AudioReader(factory.getSampleRate());
        // Arms the demodulator for the first frame; feed arms it again after every completed
        // frame.
        decoder.start(factory);
    }

    @Override
    public synchronized void start() {
        super.start();
        // Starting this thread also starts the reader, so callers start only the DecodeThread.
        reader.start();
    }

    /** 开始录音，准备接收应答 */
    public void prepare() {
        reader.startReading();
    }

    /** Waits up to timeout ms for a decoded frame; null on timeout or interrupt. */
    public byte[] receive(long timeout) {
        try {
            return queue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt returns null just like a timeout, so callers cannot tell the two apart.
            return null;
        }
    }

    /** Demodulates one block of samples; frames may span blocks. */
    public void feed(short[] samples) {
        // readPos and limit are reset for the new block but writePos is not, so a frame still
        // being assembled carries over from one block into the next.
        state.samples = samples;
        state.readPos = 0;
        state.limit = samples.length;
        while (state.readPos < state.limit) {
            // Any result other than complete just loops again, so decode must move readPos forward
            // or this loop never ends.
            if (decoder.decode(state) != Decode.DecodeState.DECODE_COMPLETE) {
                continue;
            }
            if (state.decodedLength > 0) {
                // Copied because carryBuffer is reused for the next frame; a complete frame of
                // length 0 is dropped.
                queue.offer(Arrays.copyOf(state.carryBuffer, state.decodedLength));
            }
            // Rewinds the frame buffer and rearms the decoder so the next frame starts at position
            // 0.
            state.writePos = 0;
            decoder.start(factory);
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                // The 100 ms timeout lets the loop re-check stopped while no audio arrives.
                short[] block = reader.queue.poll(100, TimeUnit.MILLISECONDS);
                if (block != null) {
                    feed(block);
                }
            } catch (InterruptedException e) {
                // 由 stopped 决定是否退出
            }
        }
    }
}
