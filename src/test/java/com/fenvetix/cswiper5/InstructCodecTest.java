/*
 * Checks InstructCodec in both directions, and FskDecode's audio framing. Outgoing frames are
 * compared byte for byte. Incoming ones come from frame, which lays out a header, a two-byte
 * length, the command, the payload and an XOR check byte. parseResponse must map each one to its
 * command, reject a broken check or an unknown command, and split a card-data payload into text
 * and byte fields. f2f renders bytes as runs of alternating level, from which FskDecode must
 * return the exact frame; a burst with no bytes must be reported as an error.
 */
package com.fenvetix.cswiper5;

import static org.junit.Assert.*;

import audio.SampleState;
import com.fenvetix.cswiper5.decode.Decode;
import com.fenvetix.cswiper5.decode.FskDecode;
import config.DeviceProfile;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class) // the decoders log through android.util.Log
@Config(application = android.app.Application.class)
public class InstructCodecTest {

    static byte[] frame(int cmd, int... payload) {
        // len counts the command and the payload. For example, frame(0x21, 0x12, 0x34) has len 3
        // and is 7 bytes long.
        int len = payload.length + 1;
        byte[] f = new byte[len + 4];
        f[0] = (byte) 0x8F; f[1] = (byte) (len >> 8); f[2] = (byte) len; f[3] = (byte) cmd;
        for (int i = 0; i < payload.length; i++) f[4 + i] = (byte) payload[i];
        // The last byte starts at 0 and is XORed with every earlier byte, so the frame as a whole
        // XORs to 0.
        for (int i = 0; i < f.length - 1; i++) f[f.length - 1] ^= f[i];
        return f;
    }

    @Test
    public void framesOut() {
        InstructCodec codec = new InstructCodec((byte) 5);
        // Outgoing frames use another header byte, and carry the codec's constructor byte (5)
        // after the command; len 2 covers the command and that byte.
        assertArrayEquals(new byte[] {(byte) 0x8D, 0, 2, 0x21, 5, (byte) (0x8D ^ 2 ^ 0x21 ^ 5)},
                codec.buildFrame(IInstruct.CMD.CMD_TO_ID));
        byte[] rand = codec.buildFrame(IInstruct.CMD.CMD_TO_RAND);
        // The random request carries command 0x2F, and the whole frame XORs to 0.
        assertEquals(0x2F, rand[3]);
        byte x = 0;
        for (byte b : rand) x ^= b;
        assertEquals(0, x);
        // CMD_TO_AUTH has no frame here and gives null.
        assertNull(codec.buildFrame(IInstruct.CMD.CMD_TO_AUTH));
    }

    @Test
    public void responsesIn() {
        InstructCodec codec = new InstructCodec((byte) 0);
        assertEquals(IInstruct.CMD.CMD_FROM_ID, codec.parseResponse(frame(0x21, 0x12, 0xAB, 0x0C)));
        // The payload 12 AB 0C comes back as uppercase hex through getSecondText.
        assertEquals("12AB0C", codec.getSecondText());
        byte[] bad = frame(0x21, 1, 2);
        // Flipping one payload bit breaks the XOR check, so the response maps to CMD_MAX with
        // ERROR_CHECK.
        bad[4] ^= 1;
        assertEquals(IInstruct.CMD.CMD_MAX, codec.parseResponse(bad));
        assertEquals(IInstruct.ERROR.ERROR_CHECK, codec.getLastError());
        assertEquals(IInstruct.CMD.CMD_FROM_CARD, codec.parseResponse(frame(0x22, 0)));
        assertEquals(IInstruct.CMD.CMD_FROM_RAND, codec.parseResponse(frame(0x2F, 1, 2, 3, 4)));
        // The four payload bytes of the random response are kept in randBytes.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, codec.randBytes);
        // Command 0x77 is not known, which gives CMD_MAX and ERROR_CMD.
        assertEquals(IInstruct.CMD.CMD_MAX, codec.parseResponse(frame(0x77)));
        assertEquals(IInstruct.ERROR.ERROR_CMD, codec.getLastError());

        // The payload is read back as follows. 0,2 then 0x34 0x56 gives "3456", and 1 then 0xEE
        // gives "EE". The pairs 0,9 / 0,16 / 0,37 give 9, 16 and 37. 3 then '622' gives "622", and
        // 1 then 0x99 gives "99". The eight bytes 1 to 8 give the id, '0012' gives the serial, and
        // 2 then '=9' gives the last text. Byte fields turn into hex text, while char fields are
        // kept as they are.
        int[] data = {0, 2, 0x34, 0x56, 1, 0xEE, 0, 9, 0, 16, 0, 37, 3, '6', '2', '2', 1, 0x99,
                1, 2, 3, 4, 5, 6, 7, 8, '0', '0', '1', '2', 2, '=', '9'};
        assertEquals(IInstruct.CMD.CMD_FROM_DATA, codec.parseResponse(frame(0x23, data)));
        assertEquals("3456", codec.getFirstText());
        assertEquals("EE", codec.getSecondText());
        assertEquals(9, codec.getByteOne());
        assertEquals(16, codec.getByteTwo());
        assertEquals(37, codec.getByteThree());
        assertEquals("622", codec.getThirdText());
        assertEquals("99", codec.getFourthText());
        assertEquals("0102030405060708", codec.getIdText());
        assertEquals("0012", codec.getSerialText());
        assertEquals("=9", codec.getLastText());
    }

    /** F2F at FskDecode's fixed 4800 baud: a 0 is one run of 9 samples, a 1 two runs of 4 and 5. */
    static short[] f2f(byte[] bytes, int lead, int[] runs0, int[] runs1, short amp) {
        ByteArrayOutputStream runs = new ByteArrayOutputStream();
        // lead zero cells come first, then each bit MSB first, then two closing zero cells. A 0
        // adds one run and a 1 adds two, which gives the 1 its extra level change mid-cell.
        int n = lead + bytes.length * 8 + 2;
        for (int k = 0; k < n; k++) {
            int d = k - lead;
            boolean one = d >= 0 && d < bytes.length * 8 && (bytes[d / 8] >> (7 - d % 8) & 1) == 1;
            for (int r : one ? runs1 : runs0) runs.write(r);
        }
        // No cell exceeds 9 samples, so n*20 + 200 leaves trailing zeros after the signal.
        short[] out = new short[n * 20 + 200];
        int pos = 0;
        short level = amp;
        for (byte r : runs.toByteArray()) {
            for (int i = 0; i < r; i++) out[pos++] = level;
            // The level flips after every run.
            level = (short) -level;
        }
        return out;
    }

    @Test
    public void fskDecodeEndsAndYieldsBytes() {
        byte[] bytes = frame(0x21, 0x12, 0x34);
        FskDecode decode = new FskDecode();
        decode.start(new DeviceProfile());
        SampleState st = new SampleState();
        // 30 zero cells of lead-in at amplitude 9000 come before the frame's bits.
        st.samples = f2f(bytes, 30, new int[] {9}, new int[] {4, 5}, (short) 9000);
        st.limit = st.samples.length;
        assertEquals(Decode.DecodeState.DECODE_COMPLETE, decode.decode(st));
        assertArrayEquals(bytes, Arrays.copyOf(st.carryBuffer, st.decodedLength));

        // a burst that carries no byte is an error, not a complete frame
        decode.start(new DeviceProfile());
        SampleState noise = new SampleState();
        noise.samples = f2f(new byte[0], 30, new int[] {9}, new int[] {4, 5}, (short) 9000);
        noise.limit = noise.samples.length;
        assertEquals(Decode.DecodeState.DECODE_ERROR, decode.decode(noise));
        // decodedLength stays 0, so no bytes are handed on.
        assertEquals(0, noise.decodedLength);
    }
}
