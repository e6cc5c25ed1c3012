/*
 * Demodulates as BaseDemodulator does, timing samples between hysteresis crossings, with two
 * differences. It accepts an edge only when the gap lies strictly between lowerBound and
 * upperBound, and it stores bits only once a 0 bit has been seen. An edge outside that window ends
 * decoding if decodedLength bits are already in hand; otherwise it clears the bits and asks for a
 * restart.
 */
package audio.decode;

import audio.SampleState;
import config.DeviceProfile;

/**
 * 按波形边沿之间的采样个数解调比特
 *
 */

public class EdgeDemodulator extends BaseDemodulator {

    /**
     * 检测到比特0后置为true，之后的比特才写入缓冲
     */
    public boolean bitReady = false;

    @Override
    public int decodeBody(SampleState decodeState) {
        //Restart fetching from where the last fetch was abandoned
        byte[] bitBuffer = decodeState.bitBuffer;
        short[] samples = decodeState.samples;
        int readPos = decodeState.readPos;
        int writePos = decodeState.writePos;

        //Jump out of the loop flag: 1 continue, 0 restart, 2 finished, 3 out of bounds
        int stop = 1;

        //Loop processing data
        while (readPos < decodeState.limit && 1 == stop) {
            short sample = samples[readPos];
            boolean invalidSample = sample >= lowThreshold && sample <= highThreshold;

            int count = ++this.sampleCount;

            boolean edge = false;

            //Non-waiting state to judgment waveform
            if (false == invalidSample) {
                this.pulseCount = 0;

                if (this.phaseIndex > 0) {
                    if (sample < lowThreshold) {
                        this.phaseIndex = -1;
                        edge = true;
                    }
                } else if (sample > highThreshold) {
                    this.phaseIndex = 1; //高，继而监听低
                    edge = true;
                }
            } else {
                this.pulseCount++;
                // Silence timeout: with enough bits it finishes and readPos stays on this sample;
                // otherwise it disarms, drops the bits and restarts.
                if (this.pulseCount >= this.bitWidth) {
                    if (writePos >= decodedLength) {
                        stop = 2;
                        break;
                    }
                    this.bitReady = false;
                    writePos = 0;
                    stop = 0;
                }
            }

            // Samples that are not edges only advance the cursor.
            if (!edge) {
                readPos++;
                continue;
            }

            if (writePos >= decodeState.bitBuffer.length) {
                stop = 3;
                break;
            }

            // Example with lowerBound 8, upperBound 60 and syncIndex 36: a gap of 20 gives 1, kept
            // only once armed; 45 gives 0 and arms; 70 ends or restarts decoding.
            if (count > this.lowerBound && count < this.upperBound) {
                //Valid feature sampling time
                int bit = 0;
                if (count <= this.syncIndex) {
                    bit = 1;
                } else {
                    this.bitReady = true;
                }
                if (this.bitReady) {
                    bitBuffer[writePos] = (byte) bit;
                    writePos++;
                }
                resetCounters();
            } else if (writePos >= decodedLength) {
                stop = 2;
                break;
            } else {
                //Reset the decoder and continue decoding
                this.bitReady = false;
                writePos = 0;
                resetCounters();
                stop = 0;
            }

            readPos++;
        }

        decodeState.writePos = writePos;
        decodeState.readPos = readPos;
        return stop;
    }


    /**
     * 边界波特率解码准备方法，准备相关的采样点参数
     *
     * @param param
     */
    @Override
    public void prepare(DeviceProfile param) {
        // bitReady is cleared after the base setup, so each new decode starts unarmed.
        super.prepare(param);

        this.bitReady = false;
    }
}
