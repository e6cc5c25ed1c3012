// Stand-in for the Xiaomi MiPush SDK's protobuf output buffer (com.xiaomi.push.c, not on Maven Central):
// writes protobuf wire format into a byte array; b is the limit, c the position.
package com.xiaomi.push;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.protocol.BaseMessage;

public class c_2 {
    private final byte[] buffer;
    public int b;
    public int c;

    public c_2(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.c = offset;
        this.b = offset + length;
    }

    /** Writes a raw varint. */
    public void s(int value) throws IOException {
        long v = value & 0xFFFFFFFFL;
        if (value < 0) {
            v = value;
        }
        while (true) {
            if ((v & ~0x7FL) == 0) {
                put((int) v);
                return;
            }
            put((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
    }

    /** Writes an int32 field. */
    public void g(int field, int value) throws IOException {
        s(field << 3);
        s(value);
    }

    /** Writes a string field. */
    public void h(int field, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        s((field << 3) | 2);
        s(bytes.length);
        for (byte x : bytes) {
            put(x);
        }
    }

    /** Writes a message field. */
    public void j(int field, BaseMessage message) throws IOException {
        s((field << 3) | 2);
        s(message.computeSize());
        message.writeTo(this);
    }

    private void put(int value) throws IOException {
        if (c == b) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        buffer[c++] = (byte) value;
    }

    /** Size of a raw varint. */
    public static int r(int value) {
        if (value < 0) {
            return 10;
        }
        int size = 1;
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }

    /** Size of a field tag. */
    public static int m(int field) {
        return r(field << 3);
    }

    /** Size of an int32 field. */
    public static int a(int field, int value) {
        return m(field) + r(value);
    }

    /** Size of a string field. */
    public static int b(int field, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return m(field) + r(length) + length;
    }

    /** Size of a message field. */
    public static int d(int field, BaseMessage message) {
        int length = message.computeSize();
        return m(field) + r(length) + length;
    }
}
