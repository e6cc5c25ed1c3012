/*
 * Exercises CSwiperController under Robolectric with no reader attached. put writes a checksummed
 * frame straight into receiveBuffer for parseResponse to decode, and the second test talks to the
 * controller's receiver thread over loopback UDP. The listener is a dynamic proxy that only
 * appends each called method name to calls, and the main looper is run before calls is read. Each
 * test ends with stop so the receiver thread's socket gets closed.
 */
package com.fenvetix.wificat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.swiper.HeartbeatThread;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class) // Handler, WifiManager
@Config(application = android.app.Application.class)
public class CSwiperControllerTest {
    final List<String> calls = new ArrayList<>();

    CSwiperController newController() {
        CSwiperController.SwiperListener l = (CSwiperController.SwiperListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CSwiperController.SwiperListener.class},
                (p, m, a) -> calls.add(m.getName()));
        return new CSwiperController(RuntimeEnvironment.getApplication(), l);
    }

    /** puts 0x55 len status payload 0x0F xor into the ring after some noise */
    static void put(CSwiperController c, int... body) {
        // The frame is the body plus four bytes: 0x55, the body length, the body, 0x0F, then an
        // XOR byte that starts at zero and ends as the XOR of every earlier byte; a six-byte body
        // gives ten bytes.
        int[] f = new int[body.length + 4];
        f[0] = 0x55; f[1] = body.length;
        System.arraycopy(body, 0, f, 2, body.length);
        f[f.length - 2] = 0x0F;
        for (int i = 0; i < f.length - 1; i++) f[f.length - 1] ^= f[i];
        // Starting at index 3 leaves three unrelated bytes ahead of the frame, so the parser has
        // to find 0x55 itself.
        c.writeIndex = 3;
        for (int b : f) c.receiveBuffer[c.writeIndex++] = (byte) b;
    }

    @Test
    public void parsesKsnAndSwipeFrames() throws Exception {
        CSwiperController c = newController();
        put(c, 0x03, 0x00, 0x12, 0x34, 0xAB, 0xCD);
        // The status is the first two body bytes read big-endian (0x0300); the other four come
        // back as lowercase hex, and writeIndex is reset to 0.
        assertEquals("1234abcd", c.parseResponse());
        assertEquals(0x0300, c.statusCode);
        assertEquals(0, c.writeIndex);

        // The body totals 33 bytes, so the encrypted track is 33 − 27 = 6 bytes; of the three
        // bytes after the status, 37 comes back as t2Value.
        List<Integer> b = new ArrayList<>(List.of(0x0A, 0x00, 1, 37, 104));
        for (int x : new int[] {0x62, 0x25, 0x88, 0x12, 0x34, 0x56, 0x78, 0x90, 0x1a, 0xaa}) b.add(x); // PAN 17 digits + pad
        for (int i = 1; i <= 8; i++) b.add(0xF0 + i);               // random
        for (int i = 0; i < 6; i++) b.add(0x30 + i);                // encrypted track 2: length - 27 bytes
        for (int x : new int[] {0x0A, 0x0B, 0x0C, 0x12}) b.add(x);  // serial
        put(c, b.stream().mapToInt(Integer::intValue).toArray());
        assertNotNull(c.parseResponse());
        assertEquals(0x0A00, c.statusCode);
        // Of the 17 PAN digits, the first six and last four are kept and the seven between become
        // asterisks; the trailing A nibbles are dropped.
        assertEquals("622588*******8901", c.maskedCardNumber);
        assertEquals("F1F2F3F4F5F6F7F8", c.randomNumber);
        assertEquals("303132333435", c.cardData);
        // Only the low nibble of each serial byte shows: 0A, 0B, 0C, 12 give abc2.
        assertEquals("abc2", c.serialNumber);
        assertEquals(37, c.t2Value);
        assertEquals(CSwiperController.CSwiperControllerState.STATE_DECODING, c.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onCardSwipeDetected", "onDecodingStart"), calls);

        put(c, 0x0A, 0x00, 1, 2);  // too short for a swipe record
        // A swipe status on a body too short for the record gives null and resets statusCode to 0.
        assertNull(c.parseResponse());
        assertEquals(0, c.statusCode);
        put(c, 0x0A, 0x02);
        assertTrue(c.parseResponse().startsWith("刷卡超时"));
        stop(c);
    }

    static void stop(CSwiperController c) throws InterruptedException {
        c.running = false;
        // Waits at most 250 × 20 ms = 5 s for the receiver's socket, then closes it so a blocked
        // receive ends.
        for (int i = 0; i < 250 && c.receiverThread.receiveSocket == null; i++) Thread.sleep(20);
        DatagramSocket s = c.receiverThread.receiveSocket;
        if (s != null) s.close();
    }

    @Test
    public void heartbeatAndBeacons() throws Exception {
        CSwiperController c = newController();
        c.gatewayIp = "127.0.0.1";
        long end = System.currentTimeMillis() + 5000;
        while (c.receiverThread.receiveSocket == null && System.currentTimeMillis() < end) Thread.sleep(20);
        HeartbeatThread hb = new HeartbeatThread(c);
        hb.start();
        while (!"LKL_IDT_MOFi-3".equals(c.receiverThread.lastReceived) && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals("LKL_IDT_MOFi-3", c.receiverThread.lastReceived);
        assertFalse(c.isDeviceReady());
        c.heartbeatRunning = false;
        hb.join(3000);
        assertFalse(hb.isAlive());

        try (DatagramSocket s = new DatagramSocket()) {
            byte[] beacon = "LKL_IDT_MOFi-0".getBytes();
            // A 14-byte LKL_IDT_MOFi-0 datagram to port 9889 sets deviceFound and readies the
            // device; onDevicePlugged shows up once the looper runs.
            s.send(new DatagramPacket(beacon, 14, InetAddress.getByName("127.0.0.1"), 9889));
        }
        while (!c.receiverThread.deviceFound && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(c.isDeviceReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("onDevicePlugged"));
        stop(c);
    }
}
