/*
 * Demodulates by grouping samples into same-polarity runs rather than single crossings.
 * sampleBuffer holds the current run, and sampleBufferTmp collects opposite-polarity samples until
 * they outlast shortestSampleCount; then the finished run's length becomes a bit and the pending
 * run takes its place. Shorter opposite blips are folded back into the current run. detectPolarity
 * seeds the first run, and decodeBody then emits bits. prepare sizes both buffers to upperBound,
 * and any overflow or silence timeout resets the runs.
 */
package audio.decode;

import android.util.Log;

import audio.SampleState;
import config.DeviceProfile;

/**
 * 载波检测与解调
 */
public class CarrierDemodulator extends BaseDemodulator {

    /**
     * 负向电平阈值
     */
    public int lowThreshold2 = 0;

    /**
     * 正向电平阈值
     */
    public int highThreshold2 = 0;

    /**
     * Samples per bit at the maximum baud rate; an opposite-polarity stretch must exceed this to
     * count as a real flip.
     */
    public int shortestSampleCount = 0;

    public PulseBuffer sampleBuffer = new PulseBuffer();
    public PulseBuffer sampleBufferTmp = new PulseBuffer();
    /**
     * Set at the first 0 bit; 1 bits before it are treated as lead-in and are not stored.
     */
    public boolean bSmpBuffReadyBit = false;

    @Override
    public int decodeBody(SampleState decodeState) {
        byte[] bitBuffer = decodeState.bitBuffer;
        short[] samples = decodeState.samples;
        int readPos = decodeState.readPos;
        int writePos = decodeState.writePos;

        boolean isInvalidSample = false;
        int stop = 1;
        int isBitBuffReady;

        //缓冲出错后需要重置
        boolean needReset = false;

        for (; readPos < decodeState.limit && 1 == stop; readPos++) {
            // Reset to 0 for every sample, so after the OR below it simply equals the decided bit.
            isBitBuffReady = 0;

            isInvalidSample = samples[readPos] >= lowThreshold && samples[readPos] <= highThreshold;

            if (true == isInvalidSample) {
                ++pulseCount;
                if (pulseCount >= bitWidth) {
                    Log.w("ACDemCarrier", "isInvalidSample >= uInvalidCycleCountMax:" + bitWidth);
                    needReset = true;
                }
            } else {
                pulseCount = 0;
            }

            //正常出现载波
            if (samples[readPos] >= highThreshold2) {
                this.phaseIndex = 1;
            } else if (samples[readPos] <= this.lowThreshold2) {
                this.phaseIndex = -1;
            }

            // A sample that matches the current run also absorbs any pending opposite samples,
            // since they were too short to be a real flip.
            if (phaseIndex == sampleBuffer.sign) {
                if (sampleBuffer.appendSample(samples[readPos], phaseIndex) && sampleBuffer.appendBuffer(sampleBufferTmp)) {
                    clearPendingRun();
                } else {
                    Log.w("ACDemCarrier", "sampleBuffer append fail " + sampleBuffer.length + " " + sampleBufferTmp.length);
                    needReset = true;
                }
            } else {
                this.sampleBufferTmp.sign = phaseIndex;
                if (this.sampleBufferTmp.appendSample(samples[readPos], this.phaseIndex)) {
                    // Example with shortestSampleCount 12 and syncIndex 36: once 13 opposite
                    // samples are pending, a previous run of 20 samples yields 1 and a run of 45
                    // yields 0.
                    if (sampleBufferTmp.length > shortestSampleCount) {
                        if (sampleBuffer.length <= this.syncIndex) {
                            Log.w("ACDemCarrier", "BI1...");
                            int bitBit = 1;
                            isBitBuffReady |= bitBit;

                        } else {
                            bSmpBuffReadyBit = true;
                            Log.w("ACDemCarrier", "BI0...");
                            int bitBit = 0;
                            isBitBuffReady |= bitBit;

                        }

                        //Bits are only stored after the first 0 bit
                        if (bSmpBuffReadyBit) {
                            bitBuffer[writePos] = (byte) isBitBuffReady;
                            writePos++;
                        }

                        // The pending run, sign included, becomes the current run, so the next bit
                        // is measured from this flip.
                        sampleBuffer.copyFrom(this.sampleBufferTmp);
                        clearPendingRun();
                    }
                } else {
                    Log.w("ACDemCarrier", "sampleBufferTmp append fail " + sampleBuffer.length + " " + sampleBufferTmp.length);
                    needReset = true;
                }
            }

            if (needReset) {
                this.resetRuns();

                bSmpBuffReadyBit = false;

                // With at least decodedLength bits the reset ends decoding as finished; otherwise
                // the bits are discarded. In both cases readPos still advances past this sample.
                if (writePos >= decodedLength) {
                    stop = 2;
                } else {
                    writePos = 0;
                    stop = 0;
                }
            }
        }

        decodeState.writePos = writePos;
        decodeState.readPos = readPos;

        return stop;
    }

    /**
     * 检测载波的入口方法，找到载波返回1，否则返回0
     *
     * @return
     */
    @Override
    public int detectPolarity(SampleState decodeState) {
        // Looks for a first run of one polarity longer than shortestSampleCount. Polarity here is
        // the plain sign of the sample, with zero counted as negative. readPos is saved either
        // way, so a later call resumes the scan.
        short[] samples = decodeState.samples;
        int readPos = decodeState.readPos;

        int found = 0;

        for (; readPos < decodeState.limit && found == 0; ++readPos) {
            short sample = samples[readPos];

            if (sample > 0) {
                this.phaseIndex = 1;
            } else {
                this.phaseIndex = -1;
            }

            if (sample < lowThreshold || sample > highThreshold) {
                // Only a sample outside the dead band can set the first run's polarity; until then
                // samples are skipped without being buffered.
                if (this.sampleBuffer.sign == 0) {
                    this.sampleBuffer.sign = this.phaseIndex;
                }
            }

            //Samples in the buffer's direction go to the buffer, others to the temporary buffer;
            //a buffer longer than the threshold means the carrier was found
            if (sampleBuffer.sign != 0) {
                if (this.phaseIndex == sampleBuffer.sign) {
                    // Either append failing means a run would exceed upperBound, so both runs
                    // start over.
                    if (!sampleBuffer.appendSample(sample, phaseIndex) || !sampleBuffer.appendBuffer(sampleBufferTmp)) {
                        resetRuns();
                        continue;
                    }
                    clearPendingRun();
                    if (sampleBuffer.length <= this.shortestSampleCount) {
                        continue;
                    }

                    // Carrier found in the current run; writePos rewinds so decoding writes bits
                    // from the start of the buffer.
                    resetCounters();

                    decodeState.writePos = 0;

                    Log.w("ACDemCheckCarrier", "sampleBuffer \ufffd\ufffd\u2d7d\ufffd\u0632\ufffd...");
                    bSmpBuffReadyBit = false;
                } else {
                    this.sampleBufferTmp.sign = this.phaseIndex;
                    if (!this.sampleBufferTmp.appendSample(sample, this.phaseIndex)) {
                        resetRuns();
                        continue;
                    }
                    if (sampleBufferTmp.length <= this.shortestSampleCount) {
                        continue;
                    }

                    resetCounters();

                    decodeState.writePos = 0;

                    sampleBuffer.copyFrom(this.sampleBufferTmp);
                    sampleBuffer.sign = this.phaseIndex;
                    clearPendingRun();

                    Log.w("ACDemCheckCarrier", "sampleBufferTmp \ufffd\ufffd\u2d7d\ufffd\u0632\ufffd...");
                }
                // The loop's ++readPos still runs after this, leaving readPos just past the
                // confirming sample.
                found = 1;
            }
        }

        decodeState.readPos = readPos;

        return found;
    }

    /**
     * 载波检测准备方法
     *
     * @param param
     */
    @Override
    public void prepare(DeviceProfile param) {
        // super.prepare must run first because it sets upperBound, which resetRuns uses to size
        // the buffers.
        super.prepare(param);

        param.getMaxBaudRate();
        // Example: 48000 samples/s over a 4000 baud maximum gives 12.
        this.shortestSampleCount = param.getSampleRate() / param.getMaxBaudRate();

        resetRuns();

        int cSymThreshold = param.getCarrierThreshold();
        this.lowThreshold2 = 0 - cSymThreshold;
        this.highThreshold2 = cSymThreshold + 0;
    }


    /**
     * The current run's sign is set to 0, meaning polarity unknown, so detectPolarity picks it
     * again.
     */
    public void resetRuns() {
        this.clearPendingRun();

        sampleBuffer.allocate(this.upperBound);
        sampleBuffer.length = 0;

        sampleBuffer.sign = 0;
    }

    public void clearPendingRun() {
        sampleBufferTmp.allocate(this.upperBound);
        sampleBufferTmp.length = 0;

        sampleBufferTmp.sign = 0;
    }

    /**
     * A bounded run of samples whose sign follows the majority of the polarities counted as
     * samples are added.
     */
    public class PulseBuffer {

        public short[] samples = null;

        public int length = 0;

        public int capacity = 0;
        //Sign Indicates the direction of the waveform sampling points stored in the buffer,
        // 0: No known direction 1: Forward -1: Inverted
        public int sign = 0;

        public int positiveCount = 0;

        public int negativeCount = 0;

        /**
         * Fails without changing anything when the buffer is full. A sign of 0 or below is counted
         * as negative.
         */
        public boolean appendSample(short value, int sign) {
            if (this.length < this.capacity) {
                this.samples[this.length++] = value;
            } else {
                return false;
            }

            if (sign > 0) {
                ++this.positiveCount;
            } else {
                ++this.negativeCount;
            }

            updateSign();
            return true;
        }


        /**
         * Reuses the array when it is already long enough, so capacity always equals the array
         * length. length and the counts are cleared, but sign is not.
         */
        public int allocate(int maxSmpBuffCountHope) {

            //Allocate only when the buffer is missing or too small
            if (this.samples == null) {
                this.samples = new short[maxSmpBuffCountHope];
                this.capacity = maxSmpBuffCountHope;
            } else if (this.samples.length < maxSmpBuffCountHope) {
                this.samples = new short[maxSmpBuffCountHope];
                this.capacity = maxSmpBuffCountHope;
            }
            this.length = 0;
            this.positiveCount = 0;
            this.negativeCount = 0;

            return this.capacity;
        }

        public boolean copyFrom(PulseBuffer buffer) {
            if (buffer.length <= capacity) {
                this.length = buffer.length;
                this.negativeCount = buffer.negativeCount;
                this.positiveCount = buffer.positiveCount;
                this.sign = buffer.sign;
                System.arraycopy(buffer.samples, 0, samples, 0, buffer.length);
            } else {
                return false;
            }

            return true;
        }

        /**
         * All or nothing: if the combined length would exceed capacity, nothing is copied. The
         * counts are summed, so the majority sign may flip.
         */
        public boolean appendBuffer(PulseBuffer pSrc) {
            if (this.length + pSrc.length > this.capacity) {
                return false;
            } else {
                System.arraycopy(pSrc.samples, 0, samples, length, pSrc.length);
                this.length += pSrc.length;
                this.positiveCount += pSrc.positiveCount;
                this.negativeCount += pSrc.negativeCount;
                this.updateSign();
            }

            return true;
        }


        /**
         * On a tie the previous sign is kept; for example, 3 positive and 3 negative leaves sign
         * as it was, including 0.
         */
        public final int updateSign() {
            if (positiveCount > negativeCount) {
                sign = 1;
            } else if (positiveCount < negativeCount) {
                sign = -1;
            }
            return sign;
        }
    }
}
