/*
 * Demodulates by timing peaks. A sample at or above highThreshold arms detection and is stored in
 * wm, and a later sample more than 15000 below wm marks a bit boundary. The sample count between
 * boundaries decides the bit, as in the other demodulators, and the first boundary after prepare
 * only starts the timing. More than bitWidth samples without a boundary finishes or restarts
 * decoding.
 */
package audio.decode;

import audio.SampleState;
import config.DeviceProfile;

public class PreambleDemodulator extends BaseDemodulator {

    /**
     * 开始采样标志
     */
    public boolean startFlag = false;

    public boolean firstFlag = true;

    /**
     * 采样峰值
     */
    public int wm = 0;

    /**
     * 开始检测峰值所需的最小采样计数
     */
    public int startCount = 0;

    @Override
    public int decodeBody(SampleState decodeState) {
        byte[] bitBuffer = decodeState.bitBuffer;
        short[] samples = decodeState.samples;
        int readPos = decodeState.readPos;
        int writePos = decodeState.writePos;

        int stop = 1;
        while (readPos < decodeState.limit && 1 == stop) {

            //当波峰出现，波形从波峰下降的高度大于某个值，认为此点是读bit的有效结束位置
            // When the wave crest appears,
            // the height of the wave dropping from the crest is greater than a certain value,
            // and it is considered that
            // this point is a valid end position for reading bits.
            if (startFlag && wm - samples[readPos] > 15_000) {
                // The first boundary has no earlier one to measure from, so it produces no bit.
                if (!firstFlag) {
                    if (writePos >= decodeState.bitBuffer.length) {
                        //Bit bounds error
                        stop = 3;
                        break;
                    } else if (sampleCount > lowerBound && sampleCount < upperBound) {
                        if (sampleCount <= this.syncIndex) {
                            bitBuffer[writePos++] = 1;
                        } else {
                            bitBuffer[writePos++] = 0;
                        }
                    } else if (writePos >= decodedLength) {
                        stop = 2;
                        break;
                    } else {
                        writePos = 0;
                        stop = 0;
                    }
                } else {
                    firstFlag = false;
                }
                startFlag = false;
                resetCounters();
            }
            // wm is overwritten by every qualifying sample, so it holds the latest high sample,
            // not the largest. High samples are ignored while sampleCount is below startCount.
            if (sampleCount >= this.startCount && samples[readPos] >= highThreshold) {
                startFlag = true;

                //get the Amplitude peak
                wm = samples[readPos];
            }

            sampleCount++;
            // Past bitWidth with enough bits, it finishes and leaves readPos on this sample;
            // otherwise the bits are dropped and readPos advances.
            if (sampleCount <= bitWidth) {
                readPos++;
            } else if (writePos >= decodedLength) {
                stop = 2;
                break;
            } else {
                writePos = 0;
                stop = 0;
                readPos++;
            }
        }

        decodeState.writePos = writePos;
        decodeState.readPos = readPos;
        return stop;
    }

    @Override
    public void prepare(DeviceProfile param) {
        super.prepare(param);

        this.startCount = param.getLowerBound();
        startFlag = false;
        firstFlag = true;
        wm = 0;
    }
}
