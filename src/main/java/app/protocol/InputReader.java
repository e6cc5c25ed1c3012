/*
 * Decodes protocol-buffer wire data from a slice of a byte array, tracking a read position, an end
 * limit and the last tag. Message classes loop on readTag in mergeFrom, reading known fields and
 * handing others to skipField. readMessage narrows the limit to a nested message's length, so the
 * nested loop stops at its end, and then restores the limit. Truncated or malformed data throws
 * d_2.
 */
package app.protocol;

import com.xiaomi.push.d_2;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads protocol-buffer wire data (tags, varints, strings, nested messages) from a byte array.
 */
public class InputReader {
    private final byte[] buffer;
    private int position;
    /**
     * Exclusive end of the readable bytes; it is lowered temporarily while a nested message is
     * parsed.
     */
    private int limit;
    /**
     * Lets callers check how a parse loop ended: 0 at end of data, or an end-group tag.
     */
    private int lastTag;

    public InputReader(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    /** The next field's tag, 0 at the end of the data. */
    public int readTag() throws IOException {
        if (position == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        // Zero is reserved to signal end of data, so an encoded zero tag is rejected.
        if (lastTag == 0) {
            throw new d_2("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    public void checkLastTagWas(int value) throws d_2 {
        if (lastTag != value) {
            throw new d_2("Protocol message end-group tag did not match expected tag.");
        }
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public String readString() throws IOException {
        int size = readRawVarint32();
        if (size < 0 || size > limit - position) {
            throw new d_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        String value = new String(buffer, position, size, Charset.forName("UTF-8"));
        position += size;
        return value;
    }

    public void readMessage(BaseMessage message) throws IOException {
        int size = readRawVarint32();
        if (size < 0 || size > limit - position) {
            throw new d_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        int oldLimit = limit;
        // For example, position 10 with size 5 sets the limit to 15, so the nested readTag returns
        // 0 at byte 15.
        limit = position + size;
        message.mergeFrom(this);
        // The nested message must end at its data end, not on a stray end-group tag.
        checkLastTagWas(0);
        position = limit;
        limit = oldLimit;
    }

    /** Skips the field of tag; false when the tag ends a group. */
    public boolean skipField(int tag) throws IOException {
        // The low three bits are the wire type: 0 varint, 1 fixed 64-bit, 2 length-delimited, 3
        // group start, 4 group end, 5 fixed 32-bit.
        switch (tag & 7) {
            case 0:
                readRawVarint32();
                return true;
            case 1:
                skipRawBytes(8);
                return true;
            case 2:
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                int next;
                do {
                    next = readTag();
                } while (next != 0 && skipField(next));
                // A group must close with the end-group tag of its own field number, which is the
                // field bits with wire type 4.
                checkLastTagWas((tag >>> 3) << 3 | 4);
                return true;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                return true;
            default:
                throw new d_2("Protocol message tag had invalid wire type.");
        }
    }

    private void skipRawBytes(int size) throws IOException {
        if (size < 0 || size > limit - position) {
            throw new d_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        position += size;
    }

    private int readRawVarint32() throws IOException {
        int result = 0;
        // Up to ten bytes are accepted; bits beyond 32 are dropped, so a negative int32 written as
        // ten bytes keeps its low 32 bits.
        for (int shift = 0; shift < 64; shift += 7) {
            if (position >= limit) {
                throw new d_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
            byte b = buffer[position++];
            if (shift < 32) {
                result |= (b & 0x7F) << shift;
            }
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new d_2("CodedInputStream encountered a malformed varint.");
    }
}
