/*
 * Turns a JSON object into a HashMap of its top-level fields. The values stay as JsonElement trees
 * and are not converted further, so a nested object remains a JsonObject.
 */
package bankcard;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MapDeserializer implements JsonDeserializer {

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		Map<String, Object> map = new HashMap<String, Object>();

		// getAsJsonObject throws IllegalStateException when the element is not an object, for
		// example an array.
		for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
			map.put(entry.getKey(), entry.getValue());
		}

		return map;
	}
}
