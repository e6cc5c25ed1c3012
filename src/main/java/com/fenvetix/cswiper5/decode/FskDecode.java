/*
 * Turns a stream of 16-bit audio samples into bytes by timing the gaps between polarity flips.
 * Each decode call works through the samples between readPos and limit. Stage 0 waits for the
 * first sample beyond the ±4000 thresholds. Stage 1 writes one bitBuffer entry per flip, a short
 * gap as 1 and a long gap as 0, until two bit widths of quiet end the frame. Those entries are
 * then packed into carryBuffer. The stage and counters persist between calls, so a frame may span
 * several sample blocks, and start resets them.
 */
package com.fenvetix.cswiper5.decode;

import android.util.Log;

import audio.SampleState;
import config.DeviceProfile;

public class FskDecode extends Decode {
    public int pulseCount;                     // 脉冲数
    public int sampleCount;                    // 采样点数
    public float baudRate = 4800;              // 波特率
    public int bitWidth;                       // 信号采样点数
    public int stage = 0;                      // 波形解析阶段
    public int phaseIndex = 0;                  // 波形极性
    public int highThreshold;                  // 正沿采样阈值
    public int lowThreshold;                   // 负沿采样阈值
    public int syncIndex;                      // 同步头起始位置
    public int decodedLength;                  // 解码有效数据长度

    @Override
    public DecodeState decode(SampleState sampleState) {
        // The loop ends once the block is used up or decodeBody reports an end code (2 or 3); a 0
        // from decodeBody sends it back to stage 0 to wait for the next signal.
        while (sampleState.readPos < sampleState.limit && stage < 2) {
            switch (stage) {
                case 0:
                    state = DecodeState.DECODE_IDLE;
                    stage = detectPolarity(sampleState);
                    break;
                case 1:
                    state = DecodeState.DECODE_DECODING;
                    stage = decodeBody(sampleState);
                    break;
            }
        }
        if (stage >= 2) {
            byte[] raw = sampleState.bitBuffer;
            byte[] buffer = sampleState.carryBuffer;
            // The first 20 entries are skipped, then everything up to the next 1, so packing
            // always starts on a 1 entry.
            int i = 20;
            int pos = 0;
            int bitCount = 8;
            int data = 0;
            int width = 2;
            while (i < sampleState.writePos) {
                if (raw[i] == 1) {
                    break;
                } else {
                    i += 1;
                }
            }

            // Packs bits most significant first; a 1 spans two short gaps and consumes two
            // entries, a 0 is one long gap and one entry. For example, entries 1,1,0,1,1 give bits
            // 1,0,1. Trailing bits that do not fill a byte are dropped.
            while (i < sampleState.writePos) {
                byte b = raw[i];
                bitCount--;
                if (b == 1) {
                    data |= 1 << bitCount;
                    i = i + width;
                } else {
                    i = i + 1;
                }
                if (bitCount <= 0) {
                    buffer[pos++] = (byte) data;
                    // Packing stops as soon as carryBuffer is full, and the remaining entries are
                    // ignored.
                    if (pos >= buffer.length) {
                        Log.e("Decode", "");
                        break;
                    }

                    bitCount = 8;
                    data = 0;
                }
            }
            sampleState.decodedLength = pos;

            // Stage 5 maps to DECODE_COMPLETE and stage 4 to DECODE_ERROR; both keep later calls
            // out of the sampling loop until start resets stage to 0.
            if (sampleState.decodedLength > 0) {
                stage = 5;
                state = stage >= 5 ? DecodeState.DECODE_COMPLETE : DecodeState.DECODE_ERROR;
            } else {
                stage = 4;
                state = stage >= 5 ? DecodeState.DECODE_COMPLETE : DecodeState.DECODE_ERROR;
            }
        }

        return state;
    }

    @Override
    public void start(DeviceProfile factory) {
        state = DecodeState.DECODE_IDLE;
        prepare(factory);
    }

    /**
     * Leaves readPos on the first loud sample rather than past it, so decodeBody counts it as the
     * first sample of the current half-cycle. Returns 1 when such a sample is found, or 0 with
     * readPos at limit when the block holds none.
     */
    public int detectPolarity(SampleState sampleState) {
        short i16sample;
        int pos = sampleState.readPos;
        short[] p = sampleState.samples;

        while (pos < sampleState.limit) {
            i16sample = p[pos];
            if (i16sample < lowThreshold || i16sample > highThreshold) {
                phaseIndex = i16sample > highThreshold ? 1 : -1;
                resetCounters();
                sampleState.writePos = 0;
                break;
            }
            pos++;
        }
        sampleState.readPos = pos;
        return pos < sampleState.limit ? 1 : 0;
    }

    public void resetCounters() {
        pulseCount = 0;
        sampleCount = 0;
    }

    public void prepare(DeviceProfile factory) {
        highThreshold = 4000;
        lowThreshold = -4000;
        // 44100 / 4800 = 9.1875, truncated to 9 samples per bit, which gives decodeBody its
        // 18-sample silence limit and its 6-sample short-gap cutoff.
        bitWidth = (int) (44100 / baudRate);
        stage = 0;
        resetCounters();
    }

    /**
     * Returns 1 when the block runs out mid-frame, 2 when silence ends a frame after at least one
     * entry, 0 when silence comes before any entry, and 3 when bitBuffer is full.
     */
    public int decodeBody(SampleState sampleState) {
        int position = sampleState.readPos;
        short curSample;
        int stop = 1;
        while (1 == stop && position < sampleState.limit) {
            curSample = sampleState.samples[position++];
            // sampleCount also counts quiet samples, so it measures the whole time since the last
            // flip.
            sampleCount++;
            if (curSample >= lowThreshold && curSample <= highThreshold) {
                // 静默超过两个比特宽度时帧结束
                if (++pulseCount >= bitWidth * 2) {
                    stop = sampleState.writePos > 0 ? 2 : 0;
                }
                continue;
            }
            pulseCount = 0;
            // Parsed as (phaseIndex == 1) XOR (sample < 0), which is true while the sample's sign
            // still matches phaseIndex.
            if (1 == phaseIndex ^ curSample < 0) {
                // 极性不变时持续计数
                continue;
            }
            phaseIndex = -phaseIndex;
            // The sample that finds the buffer full has already been consumed, since position was
            // incremented when it was read.
            if (sampleState.writePos >= sampleState.bitBuffer.length) {
                stop = 3;
                break;
            }
            // With bitWidth 9 the cutoff is 9*3/4 = 6: a flip after 5 samples writes 1, and a flip
            // after 6 or 9 writes 0.
            sampleState.bitBuffer[sampleState.writePos++] = sampleCount < bitWidth * 3 / 4 ? (byte) 1 : (byte) 0;
            sampleCount = 0;
        }
        sampleState.readPos = position;
        return stop;
    }
}
