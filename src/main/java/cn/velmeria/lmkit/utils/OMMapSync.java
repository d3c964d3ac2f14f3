/*
 * Thread-safe multimap from each key to a Vector of values, with every operation holding one
 * private lock. Values for a key accumulate on put, duplicates included, and remove(key, value)
 * drops a key once its vector becomes empty.
 */
package cn.velmeria.lmkit.utils;

import java.util.HashMap;
import java.util.Vector;

public class OMMapSync<K, V> {
    private Object lockObject = new Object();
    HashMap<K, Vector<V>> map;

    public OMMapSync() {
        map = new HashMap<K, Vector<V>>();
    }

    public void clear() {
        synchronized (lockObject) {
            map.clear();
        }
    }

    public boolean containsKey(K key) {
        synchronized (lockObject) {
            return map.containsKey(key);
        }
    }

    public Vector<V> get(K key) {
        synchronized (lockObject) {
            Vector<V> v = map.get(key);
            if (v != null) {
                // Returns a copy, so callers can iterate or change it without touching the stored
                // vector or holding the lock.
                return new Vector<>(v);
            }
            return null;
        }
    }

    public void put(K key, V value) {
        synchronized (lockObject) {
            Vector<V> vector = map.get(key);
            if (vector == null) {
                vector = new Vector<V>();
                map.put(key, vector);
            }
            vector.add(value);
        }
    }

    public Vector<V> remove(K key) {
        synchronized (lockObject) {
            return map.remove(key);
        }
    }

    /**
     * Counts keys, not stored values.
     */
    public int size() {
        synchronized (lockObject) {
            return map.size();
        }
    }

    /**
     * Removes one occurrence of value, drops the key when none remain, and returns how many values
     * are left; 0 means the key is now absent or was never present.
     */
    public int remove(K key, V value) {
        synchronized (lockObject) {
            Vector<V> vector = map.get(key);
            if (vector != null) {
                vector.remove(value);
                int size = vector.size();
                if (size == 0) {
                    map.remove(key);
                }
                return size;
            }
            return 0;
        }
    }
}
