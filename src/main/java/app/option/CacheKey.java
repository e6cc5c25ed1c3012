/*
 * Contract for cache keys: each one feeds its identity into a MessageDigest, using the shared
 * UTF-8 charset, and declares its own equals and hashCode.
 */
package app.option;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    Charset charset = Charset.forName("UTF-8");
    void updateDigest(MessageDigest messageDigest);

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();
}
