package params;

import java.util.Map;

/**
 * Reads request parameters.
 */
public class ParamUtils {

    /** The value under key, "" when missing. */
    public static String extract(Map source, String key) {
        Object value = source == null ? null : source.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
