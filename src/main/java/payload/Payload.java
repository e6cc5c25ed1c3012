/*
 * Contract for payloads that expose a map, a string form and a long checksum.
 */
package payload;

import java.util.Map;

public interface Payload {

  Map asMap();

  void put(String key, String value);

  long checksum();

  String toString();
}
