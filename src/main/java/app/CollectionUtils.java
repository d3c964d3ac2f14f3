/*
 * Small static helpers for lists, maps, Android sparse arrays and strings, plus a Converter
 * interface that mapList uses to transform and filter list elements.
 */
package app;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    /**
     * Returns null for a null or empty list, which looks the same as a list whose last element is
     * null.
     */
    public static <T> T getLast(List<T> list) {
        if (list == null || list.size() == 0)
            return null;
        return list.get(list.size() - 1);
    }

    /**
     * 获取元素在LongSparseArray中的索引
     */
    public static <T> int indexOfValue(LongSparseArray<T> longSparseArray, T value) {
        // Linear scan by equals on the stored values; the result is a position usable with
        // valueAt, not a key, and -1 when nothing matches.
        for (int i = 0; i < longSparseArray.size(); i++) {
            if (longSparseArray.valueAt(i).equals(value))
                return i;
        }
        return -1;
    }

    /**
     * 两个List是否是包含相同的元素
     */
    public static boolean sameElements(List l1, List l2) {
        // The same reference, including both null, counts as equal.
        if (l1 == l2) {
            return true;
        } else if (null == l1 || null == l2) {
            return false;
        }
        // Only sizes and mutual containment are checked, so multiplicities are not compared: [a,
        // a, b] and [a, b, b] both have size 3 and contain each other's elements, giving true.
        if (l1.size() != l2.size())
            return false;
        for (Object value : l1) {
            if (!l2.contains(value))
                return false;
        }
        for (Object value : l2) {
            if (!l1.contains(value))
                return false;
        }
        return true;
    }

    public static <K, V> List<V> valuesToList(Map<K, V> map) {
        // A null map gives null rather than an empty list.
        if (map == null)
            return null;
        List<V> result = new ArrayList<>();
        for (V value : map.values()) {
            result.add(value);
        }
        return result;
    }

    public static <T> List<T> sparseArrayToList(SparseArray<T> sparseArray) {
        // Values come out in ascending key order; the keys themselves are dropped.
        List<T> result = new ArrayList<>();
        for (int i = 0; i < sparseArray.size(); i++) {
            result.add(sparseArray.valueAt(i));
        }
        return result;
    }

    /**
     * null转为""
     */
    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }


    public static String defaultIfEmpty(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public interface Converter<Input, Output> {
        Output convert(Input input);
    }

    /**
     * 转换列表中的每个元素，转换结果为null的元素被丢弃
     */
    public static <Input, Output> List<Output> mapList(List<Input> list,
                                                       Converter<Input, Output> converter) {
        // Elements whose conversion returns null are skipped, so the result can be shorter than
        // the input; the input list must not be null.
        List<Output> result = new ArrayList<Output>();
        for (Input input : list) {
            Output output = converter.convert(input);
            if (output != null) {
                result.add(output);
            }
        }
        return result;
    }
}
