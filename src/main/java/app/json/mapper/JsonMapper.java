/*
 * Turns raw JSON text or parsed JSON values into Java objects by offering them to an ordered list
 * of deserializers. Handlers call convert again for nested values.
 */
package app.json.mapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.json.util.TypeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JsonMapper
 */
public final class JsonMapper {

	/**
	 * Order matters: the first handler that accepts the raw class and returns non-null wins.
	 * ObjectHandler accepts every class, so it must stay last.
	 */
	static List<Deserializer> converters = new ArrayList<Deserializer>();
	static {
		converters.add(new PassthroughHandler());
		converters.add(new EnumHandler());
		converters.add(new DateHandler());
		converters.add(new MapHandler());
		converters.add(new JsonObjectHandler());
		converters.add(new CollectionHandler());
		converters.add(new ArrayHandler());
		converters.add(new ObjectHandler());

	}

	@SuppressWarnings("unchecked")
	public final static <T> T convert(Object json, Type type) {
		for (Deserializer deserializer : converters) {
			if (deserializer.accepts(TypeUtils.getRawClass(type))) {
				Object result = deserializer.deserialize(json, type);
				if (result != null) {
					return (T) result;
				}
			}
		}
		// Null when no accepting handler produced a value.
		return null;
	}

	public final static Object fromJson(String json, Type type) {
		if ((json == null) || (json.length() == 0)) {
			return null;
		}
		Object parsed;
		String trimmed = json.trim();
		try {
			if ((trimmed.startsWith("[")) && (trimmed.endsWith("]"))) {
				parsed = new JSONArray(trimmed);
			} else if ((trimmed.startsWith("{")) && (trimmed.endsWith("}"))) {
				parsed = new JSONObject(trimmed);
			} else {
				// Text that is neither an array nor an object, such as a bare number or word, is
				// passed on as a String.
				return convert(trimmed, type);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException("Malformed json: " + trimmed, e);
		}
		return convert(parsed, type);
	}

}
