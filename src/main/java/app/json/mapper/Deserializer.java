/*
 * Contract for the converters JsonMapper tries in order when reading JSON.
 */
package app.json.mapper;

import java.lang.reflect.Type;

/**
 * 声明接口从JSON类型转换到普通类型.
 */
public interface Deserializer {
    boolean accepts(Class<?> clazz);

    Object deserialize(Object json, Type type);
}
