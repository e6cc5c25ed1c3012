/*
 * Shared Gson instance that reads HashMap targets through MapDeserializer and parses dates as
 * year-month-day hour:minute:second.
 */
package bankcard;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class GsonHolder {

	public static Gson gson = new GsonBuilder().registerTypeAdapter(HashMap.class, new MapDeserializer())
			.setDateFormat("yyyy-MM-dd HH:mm:ss").create();

}
