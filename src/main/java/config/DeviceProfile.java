package config;

import audio.thread.PlayThread;

/**
 * 音频刷卡器参数（cswiper5 与 audio.decode 以 "BusinessFactory" 之名使用的那一个角色）。
 * Signal: F2F, a 1 is two half-bit runs of sampleRate/baudRate samples, a 0 one run of twice that.
 */
public class DeviceProfile {
    public int sampleRate = 44100;
    public int baudRate = 2205;          // 半比特速率：每段 20 个采样
    public int maxBaudRate = 4410;       // 最短有效半波：10 个采样
    public int amplitudeThreshold = 3000;
    public int carrierThreshold = 6000;
    public int decodedLength = 48;       // 最短帧的比特数（6 字节）
    public int instructType = 0;
    public float volume = 1.0f;          // 放音音量（相对最大音量）
    public short amplitude = 16000;      // 放音幅度

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public int getMaxBaudRate() {
        return maxBaudRate;
    }

    /** Dead-band run that ends a frame: three half-bits. */
    public int getBitWidth() {
        return sampleRate / baudRate * 3;
    }

    public int getAmplitudeThreshold() {
        return amplitudeThreshold;
    }

    public int getCarrierThreshold() {
        return carrierThreshold;
    }

    public int getDecodedLength() {
        return decodedLength;
    }

    /** Runs at or below this are noise: half a half-bit. */
    public int getLowerBound() {
        return sampleRate / baudRate / 2;
    }

    /** Runs at or above this are no bit: three half-bits. */
    public int getUpperBound() {
        return sampleRate / baudRate * 3;
    }

    public int getInstructType() {
        return instructType;
    }

    public PlayThread createPlayThread() {
        return new PlayThread(this);
    }
}
