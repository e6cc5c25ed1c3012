/*
 * Turns samples into bits by counting the samples between polarity flips. A flip needs a sample
 * beyond the opposite edge of a dead band around zero. decodeBody resumes from the SampleState
 * cursors and saves them back, so it can be fed block by block once prepare has set the thresholds
 * and bounds. It returns with a stop value other than 1 as soon as a frame restarts, finishes or
 * overflows.
 */
package audio.decode;

import android.util.Log;

import com.fenvetix.cswiper5.decode.FskDecode;

import audio.SampleState;
import config.DeviceProfile;

public class BaseDemodulator extends FskDecode {

    /**
     * 每比特采样值的最小个数
     */
    public int lowerBound = 0;

    /**
     * 每比特采样值的最大个数
     */
    public int upperBound = 0;

    @Override
    public int decodeBody(SampleState decodeState) {

        byte[] bitBuffer = decodeState.bitBuffer;
        short[] samples = decodeState.samples;
        int readPos = decodeState.readPos;
        int writePos = decodeState.writePos;

        //跳出循环标志：1 继续，0 重新开始，2 解码结束，3 越界
        int stop = 1;

        for (; readPos < decodeState.limit && 1 == stop; readPos++) {
            short sample = samples[readPos];
            int nextWritePos = 0;
            boolean invalidSample = sample >= lowThreshold && sample <= highThreshold;

            int count = ++sampleCount;

            boolean bitReady = false;

            //非等待状态转化成判断波形
            // Transforms non-wait status to judgment waveform
            if (false == invalidSample) {

                pulseCount = 0;
                if (phaseIndex > 0) {
                    if (sample < lowThreshold) {
                        phaseIndex = -1;
                        bitReady = true;
                    }
                } else if (sample > highThreshold) {
                    phaseIndex = 1;
                    bitReady = true;
                }
            } else {
                // A run of bitWidth silent samples ends the frame. With at least decodedLength
                // bits it finishes, and break leaves readPos on this sample. With fewer bits they
                // are dropped, and the loop ends after advancing past this sample.
                if (++pulseCount >= bitWidth) {
                    if (writePos >= decodedLength) {
                        stop = 2;
                        break;
                    }
                    //Too many low samples, start over
                    writePos = 0;
                    stop = 0;
                }
            }

            if (bitReady) {
                if (writePos >= decodeState.bitBuffer.length) {
                    //Bit bounds error
                    stop = 3;
                    Log.e("Decode", "Bit\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd RDEM_CARRY_BUF_OVER");
                    break;
                }
                // When count is at most lowerBound, nextWritePos stays 0, so the bits gathered so
                // far are dropped. Example with syncIndex 36: a gap of 20 samples writes 1, and a
                // gap of 45 writes 0.
                if (count <= this.lowerBound) {
                    //Too short, start over
                    stop = 0;
                } else if (count <= this.syncIndex) {
                    nextWritePos = writePos + 1;
                    bitBuffer[writePos] = 1;
                } else {
                    nextWritePos = writePos + 1;
                    bitBuffer[writePos] = 0;
                }
                resetCounters();
                writePos = nextWritePos;
            }
        }

        decodeState.writePos = writePos;
        decodeState.readPos = readPos;
        return stop;
    }

    /**
     * 基类准备方法
     *
     * @param param
     */
    @Override
    public void prepare(DeviceProfile param) {
        //Preprocessed
        phaseIndex = 0;

        // The dead band is symmetric: a threshold of 3000 gives lowThreshold -3000 and
        // highThreshold 3000.
        short s = (short) param.getAmplitudeThreshold();
        lowThreshold = 0 - s;
        highThreshold = lowThreshold + (2 * s);
        baudRate = param.getBaudRate();

        decodedLength = param.getDecodedLength();

        bitWidth = param.getBitWidth();

        //The decoder is initialized
        stage = 0;

        // Example: 48000 samples/s at 2000 baud gives 24 samples per bit, so syncIndex is 12 + 24
        // = 36, the cut between a short (1) gap and a long (0) gap.
        float val = param.getSampleRate() / baudRate;
        syncIndex = (int) (1 * val / 2 + val);

        lowerBound = param.getLowerBound();
        upperBound = param.getUpperBound();
    }
}
