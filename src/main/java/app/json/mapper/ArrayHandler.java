/*
 * Converts Java arrays to lists of serializable elements and reads a JSONArray back into a typed
 * array. Each element goes through JsonSerializer or JsonMapper, so nested values are handled by
 * the full handler chains.
 */
package app.json.mapper;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class ArrayHandler implements Deserializer, Serializer {

	@Override
	public final Object serialize(Object source) {
		int length = Array.getLength(source);
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < length; i++) {
			// Each element runs through the whole serializer chain, so a nested array becomes a
			// nested list.
			list.add(JsonSerializer.toSerializable(Array.get(source, i)));
		}
		return list;
	}

	@Override
	public final boolean accepts(Class<?> clazz) {
		return clazz.isArray();
	}

	@Override
	public final Object deserialize(Object json, Type type) {

		// Only an exact JSONArray instance is read. Anything else returns null so
		// JsonMapper moves on to the next handler.
		if (json.getClass().equals(JSONArray.class)) {
			JSONArray jsonArray = (JSONArray) json;
			if (type instanceof GenericArrayType) {
				throw new IllegalArgumentException(
						"Does not support generic array!");
			}
			// A plain Class is needed here: for String[].class the component type is String.class,
			// and int[].class yields an int[] result that Array.set fills by unwrapping each
			// value.
			Class<?> componentType = ((Class<?>) type).getComponentType();
			int length = jsonArray.length();
			Object result = Array.newInstance(componentType, length);
			for (int i = 0; i < length; i++) {
				Object element = jsonArray.opt(i);
				Object value = JsonMapper.convert(element, componentType);
				Array.set(result, i, value);
			}
			return result;
		}
		return null;
	}

}
