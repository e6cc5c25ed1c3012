/*
 * Key-value payload backed by a HashMap, rendered as JSON by toString and hashed from that JSON
 * string by checksum.
 */
package payload;

import java.util.HashMap;
import java.util.Map;

import app.crypto.HashUtils;
import app.logging.Logger2;

import org.json.JSONObject;

public class MapPayload implements Payload {
  public final String tag = MapPayload.class.getSimpleName();
  public final HashMap<String, Object> data = new HashMap<>();

  @Override
  public String toString() {
    return new JSONObject(data).toString();
  }

  @Override
  public Map asMap() {
    // Returns the live map, so changes made through it affect later toString and checksum results.
    return data;
  }

  @Override
  public void put(String key, String value) {
    // Null or empty strings are skipped with a log entry, while putValue skips only null, so an
    // empty string can still be added through putValue.
    if (value == null || value.isEmpty()) {
      Logger2.log(tag, "The keys value is empty, returning without adding key: " + key);
      return;
    }

    data.put(key, value);
  }

  @Override
  public long checksum() {
    return HashUtils.hash(this.toString());
  }

  public void putValue(String key, Object value) {
    if (value == null) {
      Logger2.log(tag, "The keys value is empty, returning without adding key: " + key);
      return;
    }
    data.put(key, value);
  }

  public void putAll(Map<String, Object> map) {
    if (map == null) {
      Logger2.log(tag, "Map passed in is null, returning without adding map.");
      return;
    }
    // Null values inside the given map are copied as they are.
    data.putAll(map);
  }
}
