/*
 * Base for sample-stream decoders: start prepares a decoder from a device profile, then each
 * decode call consumes samples and reports a DecodeState.
 */
package com.fenvetix.cswiper5.decode;

import audio.SampleState;
import config.DeviceProfile;

public abstract class Decode {
    public DecodeState state;

    public abstract void start(DeviceProfile factory);

    public abstract DecodeState decode(SampleState sampleState);

    public enum DecodeState {
        DECODE_IDLE, DECODE_DETECT, DECODE_DECODING, DECODE_COMPLETE, DECODE_ERROR, DECODE_MAX;
    }
}
