/*
 * Reduces Java values to simple values, lists and maps through an ordered serializer chain, then
 * renders the top-level result as JSON text with the org.json classes.
 */
package app.json.mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.json.util.TypeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON对象序列化.
 */
public final class JsonSerializer {

    /**
     * Checked in order, and the first serializer that accepts the runtime class and returns
     * non-null decides the form. ObjectHandler accepts every class, so any entry after it would
     * never be reached.
     */
    private static List<Serializer> serializers = new ArrayList<Serializer>();

    static
    {
        serializers.add(new PassthroughHandler());
        serializers.add(new EnumHandler());
        serializers.add(new DateHandler());
        serializers.add(new MapHandler());
        serializers.add(new CollectionHandler());
        serializers.add(new ArrayHandler());
        serializers.add(new ObjectHandler());
    }

    @SuppressWarnings("unchecked")
    public static String toJson(Object value) {
        if (value == null) {
            return null;
        }
        Object serializable = toSerializable(value);
        // A simple top-level value is written out through JSONObject.quote rather than as a JSON container.
        if (TypeUtils.isSimpleType(serializable.getClass())) {
            return JSONObject.quote(serializable.toString());
        }
        // CollectionHandler and ArrayHandler both return an ArrayList, so their output fits the
        // List cast.
        if (Collection.class.isAssignableFrom(serializable.getClass())) {
            List<Object> list = (List<Object>)serializable;
            return new JSONArray(list).toString();
        }
        // ObjectHandler output arrives here as a map from field names to serialized values.
        if (Map.class.isAssignableFrom(serializable.getClass())) {
            Map<String, Object> map = (Map<String, Object>)serializable;
            return new JSONObject(map).toString();
        }
        throw new IllegalArgumentException("Unsupported Class : " + String.valueOf(serializable.getClass()));
    }

    /**
     * Null maps to null; otherwise each serializer is tried in list order.
     */
    public static Object toSerializable(Object value) {
        if (value == null) {
            return null;
        }
        for (Serializer serializer : serializers) {
            if (serializer.accepts(value.getClass())) {
                Object result = serializer.serialize(value);
                if (result != null) {
                    return result;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + String.valueOf(value.getClass()));
    }
}
