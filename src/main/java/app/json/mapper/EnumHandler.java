/*
 * Writes an enum constant by its name and reads it back with Enum.valueOf, which throws
 * IllegalArgumentException when the text matches no constant.
 */
package app.json.mapper;

import java.lang.reflect.Type;

/**
 * Json Enum 类型自动转换类
 */
public final class EnumHandler implements Deserializer, Serializer {

	@Override
	public final Object serialize(Object value) {

		return ((Enum<?>) value).name();
	}

	@Override
	public final boolean accepts(Class<?> clazz) {
		return Enum.class.isAssignableFrom(clazz);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Object deserialize(Object json, Type type) {

		return Enum.valueOf((Class) type, json.toString());
	}
}
