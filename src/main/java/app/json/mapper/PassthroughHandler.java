/*
 * Passes values that TypeUtils deems simple through unchanged in both directions, so they reach
 * org.json or the caller as they are.
 */
package app.json.mapper;

import java.lang.reflect.Type;

import app.json.util.TypeUtils;

public final class PassthroughHandler implements Deserializer, Serializer {

	@Override
	public final Object serialize(Object value) {
		return value;
	}

	@Override
	public final boolean accepts(Class<?> clazz) {
		return TypeUtils.isSimpleType(clazz);
	}

	@Override
	public final Object deserialize(Object json, Type type) {
		return json;
	}
}
