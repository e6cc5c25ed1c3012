package util;

/**
 * Byte helpers of the cube reader: hex text for the stored speed parameter, and PCM sample bytes.
 */
public class ByteUtil {
    /** Two uppercase hex digits per byte, as in "0AFF". */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The reverse of bytesToString. */
    public static byte[] stringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** n as byteNum bytes, sign-extended; null when byteNum < 1. */
    public static byte[] shortToBytes(short n, int byteNum, boolean bigEndian) {
        if (byteNum < 1) {
            return null;
        }
        byte[] buf = new byte[byteNum];
        int r = n;
        for (int i = 0; i < byteNum; i++) {
            buf[bigEndian ? byteNum - 1 - i : i] = (byte) (r & 0xFF);
            r >>= 8;
        }
        return buf;
    }
}
