package cn.velmeria.lmkit.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Collection conversions.
 */
public final class DataUtils {

    private DataUtils() {
    }

    /**
     * The map's values, in the map's order.
     */
    public static <K, V> List<V> mapToValueList(Map<K, V> map) {
        return map == null ? new ArrayList<>() : new ArrayList<>(map.values());
    }

    /**
     * Each item's value as the function gives it.
     */
    public static <T, R> List<R> convertListByItemValue(List<T> list, Function<T, R> valueOf) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                result.add(valueOf.apply(item));
            }
        }
        return result;
    }
}
