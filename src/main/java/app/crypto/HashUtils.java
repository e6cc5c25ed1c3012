package app.crypto;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Checksums of payload texts.
 */
public class HashUtils {

    /** CRC-32 of the text's UTF-8 bytes. */
    public static long hash(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
