package app.json.mapper;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands a parsed JSONObject or JSONArray on unchanged when the declared type is that class, so a
 * model can keep a part of the JSON as it came.
 */
public final class JsonObjectHandler implements Deserializer {

	@Override
	public final boolean accepts(Class<?> clazz) {
		return clazz == JSONObject.class || clazz == JSONArray.class;
	}

	@Override
	public final Object deserialize(Object json, Type type) {
		return json.getClass().equals(type) ? json : null;
	}
}
