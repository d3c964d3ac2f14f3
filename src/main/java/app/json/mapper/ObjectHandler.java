/*
 * Maps plain objects by reflection. Serialization walks the class and each superclass, collecting
 * non-static, non-null fields into a name-sorted map. Deserialization creates an instance through
 * the no-argument constructor and fills each field whose name is a JSONObject key, converting
 * values through JsonMapper.
 */
package app.json.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class ObjectHandler implements Deserializer, Serializer {

	@Override
	public final Object serialize(Object source) {
		try {
			Map<String, Object> fieldMap = new TreeMap<String, Object>();
			Class<?> currentClass = source.getClass();
			do {
				Field[] fields = currentClass.getDeclaredFields();
				// The walk ends at Object, so an instance of Object itself yields an empty map.
				if (currentClass.equals(Object.class)) {
					return fieldMap;
				}
				if ((fields != null) && (fields.length > 0)) {
					for (Field field : fields) {
						Object serialized = null;
						if ((field != null) && (source != null)
								&& !Modifier.isStatic(field.getModifiers())
								&& (!"this$0".equals(field.getName()))) {
							boolean accessible = field.isAccessible();
							field.setAccessible(true);
							Object fieldValue = field.get(source);
							if (fieldValue == null) {
								continue;
							}
							field.setAccessible(accessible);
							serialized = JsonSerializer.toSerializable(fieldValue);
						}
						// A superclass field with the same name as a subclass field is visited
						// later and replaces the subclass entry.
						if (serialized != null) {
							fieldMap.put(field.getName(), serialized);
						}
					}
				}
				currentClass = currentClass.getSuperclass();
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public final boolean accepts(Class<?> clazz) {
		return true;
	}

	@Override
	public final Object deserialize(Object json, Type type)
			 {
		try {
			if (json.getClass().equals(JSONObject.class)) {
				JSONObject jsonObject = (JSONObject) json;
				// A parameterized type is reduced to its raw class before instantiation.
				Class<?> currentClass = (Class<?>) (type instanceof ParameterizedType
						? ((ParameterizedType) type).getRawType() : type);
				Object instance = currentClass.newInstance();
				while (!currentClass.equals(Object.class)) {
					Field[] fields = currentClass.getDeclaredFields();
					if ((fields != null) && (fields.length > 0)) {
						for (Field field : fields) {
							String name = field.getName();
							Type fieldType = field.getGenericType();
							// Keys absent from the JSON leave the field as the constructor set it.
							if (jsonObject.has(name)) {
								Object fieldJson = jsonObject.opt(name);
								field.setAccessible(true);
								Object fieldValue = JsonMapper.convert(fieldJson,
										fieldType);
								field.set(instance, fieldValue);
							}
						}
					}
					currentClass = currentClass.getSuperclass();
				}
				return instance;
			}
			return null;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows checked reflection exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original Throwable propagates unchanged, checked or not,
		// and no RuntimeException is ever returned.
		throw (T) thrown;
	}

}
