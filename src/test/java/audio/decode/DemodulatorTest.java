/*
 * Checks the four audio demodulators against synthetic sample streams built from one fixed frame.
 * One stream is a square wave whose level flips at every interval end; the other is a pulse train
 * with one peak per interval. run feeds the samples in fixed-size blocks through one SampleState
 * until a decoder reports completion, and the result is compared with FRAME. A further test shows
 * that a weak signal, or one whose intervals are too short, yields no complete frame.
 */
package audio.decode;

import static org.junit.Assert.*;

import audio.SampleState;
import com.fenvetix.cswiper5.decode.Decode;
import config.DeviceProfile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class) // the demodulators log through android.util.Log
@Config(application = android.app.Application.class)
public class DemodulatorTest {
    /**
     * Seven bytes, 56 bits: a header byte, a two-byte length of 3 covering the three bytes that
     * follow, then a byte that XORs all earlier ones, so XOR over the whole frame is 0.
     */
    static final byte[] FRAME = {(byte) 0x8F, 0, 3, 0x21, 0x5A, (byte) 0xC3, (byte) (0x8F ^ 3 ^ 0x21 ^ 0x5A ^ 0xC3)};
    static final int HALF = 20; // DeviceProfile: 44100 / 2205

    /** interval lengths: 40 lead-in zeros, FRAME MSB first (1 = two halves, 0 = one full), 2 zeros */
    static List<Integer> intervals() {
        List<Integer> runs = new ArrayList<>();
        // 40 + 56 + 2 = 98 bit cells. Each cell becomes one full interval for a 0 or two half
        // intervals for a 1.
        for (int k = 0; k < 40 + FRAME.length * 8 + 2; k++) {
            int d = k - 40;
            // Cells outside the frame are 0. d/8 picks the byte and 7 − d%8 the bit, so cell 40 is
            // the top bit of 0x8F.
            boolean one = d >= 0 && d < FRAME.length * 8 && (FRAME[d / 8] >> (7 - d % 8) & 1) == 1;
            if (one) { runs.add(HALF); runs.add(HALF); } else runs.add(2 * HALF);
        }
        return runs;
    }

    static short[] square(short amp) {
        // No interval exceeds 2*HALF samples, so this bounds the signal and leaves at least 400
        // trailing zero samples.
        short[] out = new short[intervals().size() * 2 * HALF + 400];
        int pos = 0;
        for (int run : intervals()) {
            Arrays.fill(out, pos, pos + run, amp);
            pos += run;
            // The level flips at every interval end, so a 1 shows an extra edge mid-cell and a 0
            // does not.
            amp = (short) -amp;
        }
        return out;
    }

    /** a peak then a drop of more than 15000 at the end of every interval */
    static short[] pulses() {
        short[] out = new short[intervals().size() * 2 * HALF + 400];
        int pos = 0;
        for (int run : intervals()) {
            pos += run;
            // Every other sample stays 0, so each peak of 20000 is followed by a drop of 20000 two
            // samples before the interval ends.
            out[pos - 2] = 20000;
        }
        return out;
    }

    /**
     * start resets the decoder before each run. Each block is a fresh copy with readPos at 0, so
     * decoding has to carry its state from one call to the next.
     */
    static byte[] run(Decode d, short[] samples, int block) {
        d.start(new DeviceProfile());
        SampleState st = new SampleState();
        Decode.DecodeState result = null;
        for (int i = 0; i < samples.length && result != Decode.DecodeState.DECODE_COMPLETE; i += block) {
            st.samples = Arrays.copyOfRange(samples, i, Math.min(samples.length, i + block));
            st.readPos = 0;
            st.limit = st.samples.length;
            result = d.decode(st);
        }
        assertEquals(Decode.DecodeState.DECODE_COMPLETE, result);
        // The decoded frame is read from carryBuffer up to decodedLength.
        return Arrays.copyOf(st.carryBuffer, st.decodedLength);
    }

    @Test
    public void baseEdgeCarrierDecodeSquareWave() {
        assertArrayEquals(FRAME, run(new BaseDemodulator(), square((short) 12000), 4096));
        // An inverted wave and an odd block size of 333 put the polarity and the block boundaries
        // at other points in the signal.
        assertArrayEquals(FRAME, run(new EdgeDemodulator(), square((short) -12000), 333));
        assertArrayEquals(FRAME, run(new CarrierDemodulator(), square((short) 12000), 1000));
    }

    @Test
    public void preambleDecodesPulseTrain() {
        assertArrayEquals(FRAME, run(new PreambleDemodulator(), pulses(), 500));
    }

    @Test
    public void weakOrNoisySignalGivesNoFrame() {
        // below the dead band: nothing is detected
        short[] weak = square((short) 2000);
        BaseDemodulator d = new BaseDemodulator();
        d.start(new DeviceProfile());
        SampleState st = new SampleState();
        st.samples = weak;
        st.limit = weak.length;
        assertNotEquals(Decode.DecodeState.DECODE_COMPLETE, d.decode(st));
        // writePos stays 0, so nothing at amplitude 2000 was taken as a bit.
        assertEquals(0, st.writePos);
        // intervals too short for a bit restart the frame
        short[] fast = new short[4000];
        // The level flips every 4 samples, far shorter than a HALF of 20.
        for (int i = 0; i < fast.length; i++) fast[i] = (short) ((i / 4) % 2 == 0 ? 12000 : -12000);
        // reset clears what the weak run left in the state, and start resets the decoder before
        // the next run.
        st.reset();
        st.samples = fast;
        st.limit = fast.length;
        d.start(new DeviceProfile());
        assertNotEquals(Decode.DecodeState.DECODE_COMPLETE, d.decode(st));
        // writePos stays below 48, so the short intervals never build up a frame.
        assertTrue(st.writePos < 48);
    }
}
