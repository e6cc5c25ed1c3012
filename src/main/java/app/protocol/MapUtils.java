/*
 * Puts the key and value into the map only when neither the map nor the value is null.
 */
package app.protocol;

import java.util.Map;

public abstract class MapUtils {
    public static void putIfValueNotNull(Map<String, String> map, String key, String value) {
        if (map == null || value == null) {
            return;
        }
        map.put(key, value);
    }
}
