package config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the configuration readers.
 */
public class StreamUtils {
    /**
     * Reads the stream to its end and decodes it with the charset; the stream is closed.
     */
    public static String readToString(InputStream stream, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            stream.close();
        }
        return out.toString(charset);
    }
}
