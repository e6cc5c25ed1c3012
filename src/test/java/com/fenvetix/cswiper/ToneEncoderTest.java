/*
 * Checks ToneEncoder's output by reading its samples back: encodeFrame's Manchester frame at 4000
 * baud, createTone's length and levels, and buildCommand's preamble followed by a frame. It then
 * checks ResponseParser's length and field extraction. readByte samples each bit just after its
 * start and just before its end, and counts a high first half as a 1. crc8 is a bitwise reference
 * checksum that the frame's check byte must match. Each sample takes two bytes, and only the first
 * byte of each is read.
 */
package com.fenvetix.cswiper;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class) // ToneEncoder's static init reads android.os.Build
@Config(application = android.app.Application.class)
public class ToneEncoderTest {

    /**
     * CRC-8 with polynomial 0x07, initial value 0, MSB first and no final XOR. Each byte is XORed
     * in, followed by 8 shifts, and 0x07 is XORed in whenever the top bit falls out; for example,
     * crc8({1}) = 0x07.
     */
    private static int crc8(int[] msg) {
        int c = 0;
        for (int b : msg) {
            c ^= b;
            for (int i = 0; i < 8; i++) c = ((c & 0x80) != 0 ? (c << 1) ^ 0x07 : c << 1) & 0xFF;
        }
        return c;
    }

    /** reads byte n of a 4000 baud frame: bit k spans samples [floor(k*11.025), floor((k+1)*11.025)) */
    private static int readByte(byte[] buf, int n) {
        int v = 0;
        for (int i = 0; i < 8; i++) {
            // A bit spans 11.025 samples. For example, k = 2 covers samples 22 to 32, the floors
            // of 22.05 and 33.075.
            int k = n * 8 + i, start = (int) (k * 11.025), end = (int) ((k + 1) * 11.025);
            // Reading one sample in from each edge keeps the read off the transition samples.
            byte head = buf[(start + 1) * 2], tail = buf[(end - 1) * 2];
            assertNotEquals(head, tail); // Manchester: level changes mid-bit
            v = (v << 1) | (head == (byte) 251 ? 1 : 0);
        }
        return v;
    }

    @Test
    public void frameCarriesMarkerMessageAndCrc8() {
        // The layout checks below are made with the encoder in its non-legacy mode.
        assertFalse(ToneEncoder.legacyDevice);
        int[] msg = {0x09, 0x02, 0x01, 0x00};
        char[] cc = new char[msg.length];
        for (int i = 0; i < msg.length; i++) cc[i] = (char) msg[i];
        byte[] buf = ToneEncoder.encodeFrame(cc, 4000);
        // The frame reads back as 80 zero bytes, a 1, the four message bytes at 81 to 84, their
        // CRC at 85, and a 0 at 86.
        for (int n = 0; n < 80; n++) assertEquals(0, readByte(buf, n));
        assertEquals(1, readByte(buf, 80));
        for (int i = 0; i < msg.length; i++) assertEquals(msg[i], readByte(buf, 81 + i));
        assertEquals(crc8(msg), readByte(buf, 85));
        assertEquals(0, readByte(buf, 86));
        // every table entry is the CRC-8/0x07 of one byte
        for (int b = 0; b < 256; b++) {
            cc = new char[] {(char) b};
            // For a one-byte message, the CRC comes right after the 1 and the message byte, at
            // byte 82; all 256 values are compared with crc8.
            assertEquals("crc of " + b, crc8(new int[] {b}), readByte(ToneEncoder.encodeFrame(cc, 4000), 81 + 1));
        }
    }

    @Test
    public void toneAndCommandLayout() {
        // 0.2 s gives 8820 samples, each two bytes long.
        byte[] tone = ToneEncoder.createTone(0.2, 1);
        assertEquals(8820 * 2, tone.length);
        // 1 kHz: half cycles of 22.05 samples; silence first, then 0xFF
        assertEquals(0, tone[5 * 2]);
        assertEquals((byte) 255, tone[22 * 2]);
        // Sample 50 lies in the third half cycle (44.1 to 66.15), which is silent again.
        assertEquals(0, tone[50 * 2]);
        // A duration of zero gives an empty array.
        assertEquals(0, ToneEncoder.createTone(0, 1).length);

        byte[] ksn = ToneEncoder.buildCommand(ToneEncoder.Command.GET_KSN, true, false);
        assertEquals(8820 * 2 * 2, ksn.length); // 0.2 s preamble + 0.2 s tone
        byte[] fw = ToneEncoder.buildCommand(ToneEncoder.Command.GET_FIRMWARE_VERSION, false, false);
        int pre = 8820 * 2;
        // Past the 8820-sample preamble, the firmware-version command equals the frame of {0, 2,
        // 0, 0}.
        assertArrayEquals(java.util.Arrays.copyOfRange(fw, pre, fw.length),
                ToneEncoder.encodeFrame(new char[] {0, 2, 0, 0}, 4000));
        // GET_MCU_ID with both flags false yields no samples.
        assertEquals(0, ToneEncoder.buildCommand(ToneEncoder.Command.GET_MCU_ID, false, false).length);
    }

    @Test
    public void responseParserFields() {
        char[] ksn = new char[12];
        ksn[0] = 0x02; ksn[1] = 8;
        for (int i = 0; i < 8; i++) ksn[2 + i] = (char) (0xA0 + i);
        assertEquals(11, ResponseParser.getPayloadLength(ResponseParser.FrameType.COMMAND_GET_KSN, ksn));
        // Only two chars give -1, where twelve chars with the same first two give 11.
        assertEquals(-1, ResponseParser.getPayloadLength(ResponseParser.FrameType.COMMAND_GET_KSN, new char[] {2, 8}));
        // FORMAT_ID_34 yields 0xae (174) for the same chars, which is the size f34 is built with
        // below.
        assertEquals(0xae, ResponseParser.getPayloadLength(ResponseParser.FrameType.FORMAT_ID_34, ksn));
        // The payload is the 8 chars after the two-char header, written as lowercase hex.
        assertEquals("a0a1a2a3a4a5a6a7", ResponseParser.extractPayload(ksn));

        char[] f34 = new char[0xae];
        f34[0] = 0x34;
        for (int i = 0; i < 10; i++) f34[9 + i] = (char) (0x10 * i + 1);
        f34[19] = 0x5A; f34[20] = 0x07;
        // Chars 9 to 18 (0x01, 0x11 up to 0x91) become twenty hex digits; the status and secondary
        // bytes sit at 19 and 20.
        assertEquals("0111213141516171819" + "1", ResponseParser.extractPayload(f34));
        assertEquals(0x5A, ResponseParser.getStatusByte(f34));
        assertEquals(0x07, ResponseParser.getSecondaryByte(f34));
        // A frame too short to reach index 19 gives a status of 0, and an unknown type 0x77 gives
        // an empty payload.
        assertEquals(0, ResponseParser.getStatusByte(new char[] {0x34, 1}));
        assertEquals("", ResponseParser.extractPayload(new char[] {0x77}));
        // A 10-char slice from 170 would run past the 174 chars, and an empty string comes back.
        assertEquals("", ResponseParser.hexSlice(f34, 170, 10));
    }
}
