/*
 * Maps each key to a growing list of values. The list is created by the first addValue for that
 * key and is dropped whole only by removeValues or clear. Every method holds the private lock, and
 * getValues returns a copy, so a list handed to a caller does not change under later adds.
 */
package common.cache;

import java.util.HashMap;
import java.util.Vector;

/**
 * MultiValueMap相当于将一个KEY映射到多个VALUE上去
 *
 * <p>所有的接口调用都在内部锁上同步
 */
public class MultiValueMap<K, V> {
    private Object lock = new Object();

    HashMap<K, Vector<V>> map = new HashMap<K, Vector<V>>();

    /**
     * 清空所有的映射表
     */
    public void clear() {
        synchronized (lock) {
            map.clear();
        }
    }

    /**
     * 检查key对应的映射表是否存在
     *
     * @return true表示存在对应的key
     */
    public boolean hasKey(K k) {
        synchronized (lock) {
            return map.containsKey(k);
        }
    }

    /**
     * 获取key对应的映射列表
     * @param k 传入key值
     * @return 返回key对应Vector的副本，不存在时返回null
     */
    public Vector<V> getValues(K k) {
        synchronized (lock) {
            Vector<V> v = map.get(k);
            // A missing key gives null, not an empty Vector, so callers must check for null.
            return v == null ? null : new Vector<V>(v);
        }
    }

    /**
     * 添加一对多的映射，value添加至key映射的Vector后边
     * @param k key
     * @param v value
     */
    public void addValue(K k, V v) {
        synchronized (lock) {
            Vector<V> values = map.get(k);
            // Values are appended without a duplicate check, so a value added twice appears twice.
            if (values == null) {
                values = new Vector<V>();
                map.put(k, values);
            }

            values.add(v);
        }
    }

    /**
     * 移除key对应的Vector列表
     * @param k 传入key
     * @return 返回key删除前对应的值。
     */
    public Vector<V> removeValues(K k) {
        synchronized (lock) {
            // Hands back the stored Vector itself, not a copy. Because it has left the map, a
            // later addValue for the key starts a fresh list.
            return map.remove(k);
        }
    }

    /**
     * 返回映射列表
     * @return 映射列表个数
     */
    public int count() {
        synchronized (lock) {
            return map.size();
        }
    }
}
