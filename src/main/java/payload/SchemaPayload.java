/*
 * Payload that holds a schema name under "sa" and optional data under "dt", rendered as JSON and
 * hashed the same way as MapPayload.
 */
package payload;

import java.util.HashMap;
import java.util.Map;

import app.crypto.HashUtils;
import app.logging.Logger2;

import org.json.JSONObject;

public class SchemaPayload implements Payload {

  public final String tag = SchemaPayload.class.getSimpleName();

  public final HashMap<String, Object> data = new HashMap<>();

  public SchemaPayload(String schemaName, Object payload) {
    // An empty name throws IllegalArgumentException; a null name throws NullPointerException from
    // isEmpty.
    if (schemaName.isEmpty()) throw new IllegalArgumentException("schema cannot be empty.");
    data.put("sa", schemaName);
    // A null payload leaves "dt" absent rather than storing null.
    if (payload != null) {
      data.put("dt", payload);
    }
  }

  @Override
  public long checksum() {
    return HashUtils.hash(this.toString());
  }

  @Override
  public String toString() {
    return new JSONObject(data).toString();
  }

  @Override
  public Map<String, Object> asMap() {
    return data;
  }

  @Deprecated
  @Override
  public void put(String key, String value) {
    // Keys cannot be added after construction; this call only logs.
    Logger2.log(tag, "Payload: add(String, String) method called - Doing nothing.");
  }
}
