/*
 * Serializes any Iterable collection into a list of serializable items. It also rebuilds a
 * JSONArray into a concrete collection chosen from the declared type, converting each element to
 * the type's first generic argument through JsonMapper.
 */
package app.json.mapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import app.json.util.TypeUtils;

import org.json.JSONArray;

/**
 * JSON 支持 Collectio 序列化以及反序列化
 */
public final class CollectionHandler implements Deserializer, Serializer {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Collection<Object> createCollection(Class<?> rawClass,
			Type type) {
		// The checks run from specific to general. Collection and Set are assignable from HashSet,
		// so they get a HashSet; SortedSet reaches TreeSet and List reaches ArrayList.
		// AbstractCollection is matched first because HashSet also extends it.
		if (rawClass == AbstractCollection.class) {
			return new ArrayList<Object>();
		}
		if (rawClass.isAssignableFrom(HashSet.class)) {
			return new HashSet<Object>();
		}
		if (rawClass.isAssignableFrom(LinkedHashSet.class)) {
			return new LinkedHashSet<Object>();
		}
		if (rawClass.isAssignableFrom(TreeSet.class)) {
			return new TreeSet<Object>();
		}
		if (rawClass.isAssignableFrom(ArrayList.class)) {
			return new ArrayList<Object>();
		}
		// EnumSet cannot be built with a constructor, so noneOf creates an empty set for the enum
		// class taken from the first type argument.
		if (rawClass.isAssignableFrom(EnumSet.class)) {
			Type elementType;
			if (type instanceof ParameterizedType) {
				elementType = ((ParameterizedType) type)
						.getActualTypeArguments()[0];
			} else
				elementType = Object.class;
			return EnumSet.noneOf((Class) elementType);
		}
		// Any other type needs an accessible no-argument constructor; a failed creation surfaces
		// as IllegalArgumentException naming the class.
		try {
			return (Collection<Object>) rawClass.newInstance();
		} catch (Exception e) {
		}
		throw new IllegalArgumentException("create instane error, class "
				+ rawClass.getName());
	}

	@Override
	public final Object serialize(Object source) {
		@SuppressWarnings("rawtypes")
		Iterable items = (Iterable) source;
		List<Object> list = new ArrayList<Object>();
		for (Object item : items) {
			list.add(JsonSerializer.toSerializable(item));
		}

		return list;
	}

	@Override
	public final boolean accepts(Class<?> clazz) {

		return Collection.class.isAssignableFrom(clazz);
	}

	@Override
	public final Object deserialize(Object json, Type type) {
		if (json.getClass().equals(JSONArray.class)) {
			Class<?> rawClass = TypeUtils.getRawClass(type);
			JSONArray jsonArray = (JSONArray) json;
			Collection<Object> collection = createCollection(rawClass,
					type);
			Type elementType;
			// A raw collection type such as List.class carries no element type and is rejected
			// here.
			if (type instanceof ParameterizedType) {
				elementType = ((ParameterizedType) type)
						.getActualTypeArguments()[0];
			} else {
				throw new IllegalArgumentException(
						"Does not support the implement for generics.");
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				collection.add(JsonMapper.convert(jsonArray.opt(i), elementType));
			}
			return collection;

		}
		return null;

	}

}
