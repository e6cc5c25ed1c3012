package com.fenvetix.lphone.protocol;

import com.fenvetix.lphone.util.CorresponseUtil;

/**
 * Frames of the laphone reader link: STX 0x02, package id, command, type, length (2 bytes,
 * big-endian), data, LRC (XOR of package id..data), ETX 0x03. The type is 'R' (0x52) for a request
 * from either side, 'A' (0x41) for a success answer and 'E' (0x45) for an error answer; an error
 * body is a category byte (0 = package error) and a code. Parse results: 0 done, 1 error (body in
 * getBuffer()), 2 incomplete (read more and parse the joined bytes).
 */
public class HandleProtocol {
    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;
    public static final byte TYPE_REQUEST = 0x52;
    public static final byte TYPE_ACK = 0x41;
    public static final byte TYPE_ERROR = 0x45;
    private static final int HEADER_LEN = 6;

    private byte[] buffer;

    /** Body of the last parsed frame, or the local package error when the frame was bad. */
    public byte[] getBuffer() {
        return buffer;
    }

    public byte[] packProtocol(byte packageId, byte cmd, byte[] data) {
        return pack(packageId, cmd, TYPE_REQUEST, data == null ? new byte[0] : data);
    }

    /** Answer to a device request: status is 0x41 or 0x45, and the body is code followed by data. */
    public byte[] packResponse(byte packageId, byte cmd, byte status, byte code, byte[] data) {
        int len = data == null ? 0 : data.length;
        byte[] body = new byte[len + 1];
        body[0] = code;
        if (data != null) {
            System.arraycopy(data, 0, body, 1, len);
        }
        return pack(packageId, cmd, status, body);
    }

    public int unpackProtocol(byte[] frame) {
        if (frame == null || frame.length < HEADER_LEN) {
            return 2;
        }
        if (frame[0] != STX) {
            return packageError(CorresponseUtil.PACKAGE_ERROR_UNRECOGNIZE);
        }
        int len = (frame[4] & 0xFF) << 8 | frame[5] & 0xFF;
        if (frame.length < HEADER_LEN + len + 2) {
            return 2;
        }
        byte lrc = 0;
        for (int i = 1; i < HEADER_LEN + len; i++) {
            lrc ^= frame[i];
        }
        if (frame[HEADER_LEN + len] != lrc || frame[HEADER_LEN + len + 1] != ETX) {
            return packageError(CorresponseUtil.PACKAGE_ERROR_CHECK_WRONG);
        }
        buffer = new byte[len];
        System.arraycopy(frame, HEADER_LEN, buffer, 0, len);
        switch (frame[3]) {
            case TYPE_ACK:
            case TYPE_REQUEST:
                return 0;
            case TYPE_ERROR:
                return 1;
            default:
                return packageError(CorresponseUtil.PACKAGE_ERROR_UNRECOGNIZE);
        }
    }

    /** A request the device sends on its own; it must carry the expected command and package id. */
    public int unpackageRequest(byte[] frame, byte cmd, byte packageId) {
        int flag = unpackProtocol(frame);
        if (flag != 0) {
            return flag;
        }
        if (frame[2] != cmd) {
            return packageError(CorresponseUtil.PACKAGE_ERROR_CMD_UNRECOGNIZE);
        }
        if (frame[1] != packageId) {
            return packageError(CorresponseUtil.PACKAGE_ERROR_PID_REPEAT);
        }
        return 0;
    }

    private int packageError(int code) {
        buffer = new byte[] {0x00, (byte) code};
        return 1;
    }

    private static byte[] pack(byte packageId, byte cmd, byte type, byte[] body) {
        byte[] frame = new byte[HEADER_LEN + body.length + 2];
        frame[0] = STX;
        frame[1] = packageId;
        frame[2] = cmd;
        frame[3] = type;
        frame[4] = (byte) (body.length >> 8);
        frame[5] = (byte) body.length;
        System.arraycopy(body, 0, frame, HEADER_LEN, body.length);
        byte lrc = 0;
        for (int i = 1; i < HEADER_LEN + body.length; i++) {
            lrc ^= frame[i];
        }
        frame[HEADER_LEN + body.length] = lrc;
        frame[frame.length - 1] = ETX;
        return frame;
    }
}
