package app.protocol;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Digests and key bytes of strings.
 */
public class HashUtils {

    /** MD5 of the string's UTF-8 bytes (16 bytes). */
    public static byte[] hash(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An AES-128 key from a secret string: its UTF-8 bytes, cut or zero-padded to 16. */
    public static byte[] toKeyBytes(String secret) {
        return Arrays.copyOf(secret.getBytes(Charset.forName("UTF-8")), 16);
    }
}
