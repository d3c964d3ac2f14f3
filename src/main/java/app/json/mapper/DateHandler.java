/*
 * Writes a Date as its epoch milliseconds and reads that number back into a Date; deserialize
 * expects the JSON value to be a Long.
 */
package app.json.mapper;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Json Date 类型自动转换类
 */
public final class DateHandler implements Deserializer, Serializer {

	@Override
	public final Object serialize(Object value) {
		return Long.valueOf(((Date) value).getTime());
	}

	@Override
	public final boolean accepts(Class<?> clazz) {
		return Date.class.isAssignableFrom(clazz);
	}

	@Override
	public final Object deserialize(Object json, Type type) {
		long time = ((Long) json).longValue();
		return new Date(time);
	}

}
