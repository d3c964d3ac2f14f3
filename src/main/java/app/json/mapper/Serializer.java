/*
 * Contract for the converters JsonSerializer tries in order when writing.
 */
package app.json.mapper;

/**
 * 声明接口用于序列化Jason.
 */
public interface Serializer {
	Object serialize(Object value);

	boolean accepts(Class<?> clazz);
}
