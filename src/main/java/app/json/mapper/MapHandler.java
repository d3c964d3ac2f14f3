package app.json.mapper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import app.json.util.TypeUtils;

import org.json.JSONObject;

/**
 * Maps a Map to a JSON object and back; keys are written with toString, and values are read as
 * the map's declared value type.
 */
public final class MapHandler implements Deserializer, Serializer {

	@Override
	@SuppressWarnings("rawtypes")
	public final Object serialize(Object source) {
		Map<String, Object> map = new TreeMap<String, Object>();
		for (Object entry : ((Map) source).entrySet()) {
			Map.Entry item = (Map.Entry) entry;
			if (item.getValue() != null) {
				map.put(String.valueOf(item.getKey()), JsonSerializer.toSerializable(item.getValue()));
			}
		}
		return map;
	}

	@Override
	public final boolean accepts(Class<?> clazz) {
		return Map.class.isAssignableFrom(clazz);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Object deserialize(Object json, Type type) {
		if (json.getClass().equals(JSONObject.class)) {
			JSONObject jsonObject = (JSONObject) json;
			Class<?> rawClass = TypeUtils.getRawClass(type);
			// A declared HashMap, Map or AbstractMap gets a HashMap; a SortedMap a TreeMap; any
			// other class is created through its public no-arg constructor.
			Map<String, Object> map;
			if (rawClass.isAssignableFrom(HashMap.class)) {
				map = new HashMap<String, Object>();
			} else if (rawClass.isAssignableFrom(TreeMap.class)) {
				map = new TreeMap<String, Object>();
			} else {
				try {
					map = (Map<String, Object>) rawClass.newInstance();
				} catch (Exception e) {
					throw new IllegalArgumentException("create instane error, class " + rawClass.getName());
				}
			}
			Type valueType = Object.class;
			if (type instanceof ParameterizedType) {
				valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
			}
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, JsonMapper.convert(jsonObject.opt(key), valueType));
			}
			return map;
		}
		return null;
	}
}
