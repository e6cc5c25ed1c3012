/*
 * Runs AbstractConnection over in-memory queues so that the frames it writes and reads can be
 * checked byte by byte. frame builds a device frame, and invokeAndReply calls invoke on its own
 * thread, takes the request, waits until that thread is blocked, then feeds a reply that carries
 * the request's serial plus one. The tests cover a matched success and a failure status, the exact
 * request bytes, and unsolicited frames reaching listeners while a frame with a bad LRC is
 * discarded.
 */
package com.newland.mtypex.link;

import static org.junit.Assert.*;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtypex.protocol.Command;
import com.newland.mtypex.protocol.Response2;
import com.newland.mtypex.protocol.ResponseStatus;
import com.newland.mtypex.protocol.codec.CommandCodec;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class AbstractConnectionTest {
    static final byte[] CMD = {0x1A, 0x02};

    /** Link over in-memory queues: the test reads what goes out and feeds what comes in. */
    static class MemoryConnection extends AbstractConnection {
        final BlockingQueue<Byte> in = new LinkedBlockingQueue<>();
        final BlockingQueue<byte[]> out = new LinkedBlockingQueue<>();
        /**
         * Records each length passed to discardBytes, so a test can see when the connection drops
         * input.
         */
        final BlockingQueue<Integer> discarded = new LinkedBlockingQueue<>();

        MemoryConnection() {
            super(null);
        }

        @Override
        public int readBytes(byte[] b) throws ConnectionException, InterruptedException {
            return readBytesRange(b, 0, b.length);
        }

        @Override
        public int readBytesRange(byte[] b, int off, int len) throws ConnectionException, InterruptedException {
            for (int i = off; i < off + len; i++) {
                Byte x = in.poll(50, TimeUnit.MILLISECONDS);
                if (x == null) throw new ConnectionException("read timeout");
                b[i] = x;
            }
            return len;
        }

        @Override
        public void writeBytes(byte[] b) {
            // The array is copied so the test inspects exactly the bytes written.
            out.add(b.clone());
        }

        @Override
        public void discardBytes(int len) {
            // The whole input is cleared whatever len is, then len is recorded.
            in.clear();
            discarded.add(len);
        }

        @Override
        public void implClose() {
        }

        void feed(byte[] frame) {
            for (byte x : frame) in.add(x);
        }
    }

    static class BodyResponse implements Response2 {
        final byte[] body;

        BodyResponse(byte[] body) {
            this.body = body;
        }

        public ResponseStatus getStatus() { return null; }
        /**
         * This class always reports success and no error, so the failed reply in
         * requestFrameAndMatchedReply, whose error is a DeviceInvokeException, does not come from
         * here.
         */
        public boolean isSuccess() { return true; }
        public boolean isDone() { return true; }
        public Throwable getError() { return null; }
    }

    static final CommandCodec CODEC = new CommandCodec() {
        public byte[] getCommandCode() { return CMD; }
        public byte[] encode(Command c) { return new byte[] {0x31, 0x32, 0x33}; }
        public Response2 decode(byte[] data) { return new BodyResponse(data); }
    };
    static final Command COMMAND = () -> CODEC;

    final MemoryConnection conn = new MemoryConnection();

    @After
    public void close() {
        conn.close();
    }

    /** LK, BCD length, sign, command, serial, body, ETX, then the XOR of everything after LK. */
    static byte[] frame(char sign, int serial, byte[] body) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The length counts the sign, two command bytes and serial besides the body; a three-byte
        // body gives 7.
        int len = body.length + 4;
        b.write('L');
        b.write('K');
        // Four BCD digits in two bytes: 7 becomes 00 07, and 1234 would become 12 34.
        b.write((len / 1000) << 4 | len / 100 % 10);
        b.write((len / 10 % 10) << 4 | len % 10);
        b.write(sign);
        b.write(CMD, 0, 2);
        b.write(serial);
        b.write(body, 0, body.length);
        b.write(0x03);
        byte[] f = b.toByteArray();
        byte lrc = 0;
        // The LRC covers everything after LK up to and including ETX.
        for (int i = 2; i < f.length; i++) lrc ^= f[i];
        b.write(lrc);
        return b.toByteArray();
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    Response2 invokeAndReply(byte[] replyStatusAndData) throws Exception {
        SynchronousQueue<Response2> result = new SynchronousQueue<>();
        Thread caller = new Thread(() -> {
            try {
                result.put(conn.invoke(COMMAND, 5000));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        caller.start();
        byte[] request = conn.out.poll(5, TimeUnit.SECONDS);
        while (caller.getState() != Thread.State.TIMED_WAITING) Thread.sleep(5);
        // The serial is the eighth byte, after LK, two length bytes, the sign and two command
        // bytes.
        int serial = request[7] & 0xFF;
        // a stray byte before LK is skipped; the device answers with the serial plus one
        conn.feed(concat(new byte[] {0x55}, frame('O', serial + 1, replyStatusAndData)));
        Response2 r = result.poll(5, TimeUnit.SECONDS);
        assertNotNull("no reply matched", r);
        return r;
    }

    @Test
    public void requestFrameAndMatchedReply() throws Exception {
        conn.startThreads();
        // Of the reply data 00OK, the two status characters are stripped and only OK reaches
        // decode.
        Response2 r = invokeAndReply("00OK".getBytes("ISO-8859-1"));
        assertArrayEquals("OK".getBytes(), ((BodyResponse) r).body);

        // Status 05 with no body gives a failed response whose DeviceInvokeException carries that
        // code.
        Response2 failed = invokeAndReply("05".getBytes());
        assertFalse(failed.isSuccess());
        assertEquals("05", ((DeviceInvokeException) failed.getError()).code);
    }

    @Test
    public void requestBytesOnTheWire() throws Exception {
        Thread caller = new Thread(() -> {
            try {
                conn.invoke(COMMAND, 200);
            } catch (Exception ignored) {
            }
        });
        caller.start();
        // The last byte is 00^07^2F^1A^02^00^31^32^33^03 = 0x03; no reader thread is started
        // because only the write is checked.
        byte[] request = conn.out.poll(5, TimeUnit.SECONDS);
        // LK, length 0007 (BCD), '/', command 1A02, serial 0, body "123", ETX, XOR of length..ETX
        assertArrayEquals(new byte[] {'L', 'K', 0x00, 0x07, '/', 0x1A, 0x02, 0x00, 0x31, 0x32, 0x33, 0x03, 0x03}, request);
        caller.interrupt();
    }

    @Test
    public void unsolicitedFramesReachListenersAndBadLrcIsDropped() throws Exception {
        BlockingQueue<byte[]> got = new LinkedBlockingQueue<>();
        conn.addListener(new FrameListener() {
            public String getId() { return "t"; }
            public void onFrame(byte[] cmd, byte[] data) {
                assertArrayEquals(CMD, cmd);
                got.add(data);
            }
        });
        conn.startThreads();
        // Frames signed '_' go to listeners with their data whole, status characters included.
        byte[] bad = frame('_', 9, "00bad".getBytes());
        bad[bad.length - 1] ^= 0x01;
        conn.feed(bad);
        // A wrong LRC makes the connection discard input, passing MAX_FRAME_LEN as the length.
        assertEquals(Integer.valueOf(AbstractConnection.MAX_FRAME_LEN), conn.discarded.poll(5, TimeUnit.SECONDS));
        conn.feed(frame('_', 9, "00event".getBytes()));
        assertArrayEquals("00event".getBytes(), got.poll(5, TimeUnit.SECONDS));
        // Only the good frame arrives; the corrupted one never reaches the listener.
        assertNull(got.poll(200, TimeUnit.MILLISECONDS));
    }
}
