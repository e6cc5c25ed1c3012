package app.util;

import java.util.UUID;

/**
 * Ids of analytics events.
 */
public class HashUtils {

    /** A new random id (UUID text). */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
