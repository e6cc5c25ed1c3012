/*
 * Captures mono 16-bit microphone audio on its own thread and queues each chunk of samples.
 * startReading creates the AudioRecord on first use and wakes the loop, stopReading pauses it, and
 * closeDevice ends the thread. closeDevice releases the recorder only after any read in progress
 * has returned. All of them share this object's monitor, and the reading flag covers the read done
 * outside the lock.
 */
package audio.thread;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/** 录音线程：从耳机口麦克风读取 16 位 PCM，按块放入 queue 供 DecodeThread 解调。 */
public class AudioReader extends Thread {
    public final LinkedBlockingQueue<short[]> queue = new LinkedBlockingQueue<>();
    /**
     * Starts true, so run waits until the first startReading.
     */
    public volatile boolean stopRequested = true;
    public volatile boolean closed = false;
    public AudioRecord record;
    public final int sampleRate;
    public int bufferSize;
    private boolean reading;

    public AudioReader(int sampleRate) {
        super("AudioReader");
        this.sampleRate = sampleRate;
    }

    public synchronized void startReading() {
        if (closed) {
            return;
        }
        if (record == null) {
            // bufferSize is in bytes; sampleRate / 5 bytes of 16-bit mono is 100 ms, for example
            // 8820 bytes at 44100 Hz, and is used when the platform minimum is smaller.
            bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), sampleRate / 5);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }
        record.startRecording();
        stopRequested = false;
        notifyAll();
    }

    public synchronized void stopReading() {
        stopRequested = true;
        if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
        }
    }

    public synchronized void closeDevice() {
        closed = true;
        stopReading();
        boolean interrupted = false;
        // Waits until run has left AudioRecord.read, so the recorder is not released mid-read; an
        // interrupt is remembered and restored afterwards.
        while (reading) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (record != null) {
            record.release();
            record = null;
        }
        notifyAll();
    }

    @Override
    public void run() {
        while (!closed) {
            AudioRecord current;
            synchronized (this) {
                while (!closed && (stopRequested || record == null)) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // 由 closed 决定是否退出
                    }
                }
                current = record;
                // Set under the lock before the read starts, so closeDevice sees it and waits.
                reading = !closed && current != null;
            }
            if (closed || current == null) {
                break;
            }
            // Halved because each short is two bytes; a new array each time, since the queue keeps
            // it.
            short[] buffer = new short[bufferSize / 2];
            int n = current.read(buffer, 0, buffer.length);
            synchronized (this) {
                reading = false;
                notifyAll();
            }
            // Negative results are AudioRecord error codes and are dropped; short reads are
            // trimmed to the samples actually read.
            if (n > 0) {
                queue.offer(n == buffer.length ? buffer : Arrays.copyOf(buffer, n));
            }
        }
    }
}
