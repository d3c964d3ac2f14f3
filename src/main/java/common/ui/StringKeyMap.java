/*
 * Narrows the superclass's map methods to String keys. Each *Raw method calls the superclass
 * directly with a String key. The final Map overrides pass null or a String on to the matching
 * *Raw method and give any other key type the empty answer without a lookup. Subclasses cannot
 * override the final methods, but they can change them by overriding the non-final *Raw methods.
 */
package common.ui;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class StringKeyMap<P extends ViewHost> extends BaseViewController<P> {

    public StringKeyMap(P viewHost) {
        super(viewHost);
    }

    public boolean containsKeyRaw(String key) {
        return super.containsKey(key);
    }

    public Set<String> keySetRaw() {
        return super.keySet();
    }

    public Set<Map.Entry<String, Object>> entrySetRaw() {
        return super.entrySet();
    }

    public Object getOrDefaultRaw(String key, Object defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    public Object getRaw(String key) {
        return super.get(key);
    }

    public int sizeRaw() {
        return super.size();
    }

    public Collection<Object> valuesRaw() {
        return super.values();
    }

    public Object removeRaw(String key) {
        return super.remove(key);
    }

    public boolean removeEntryRaw(String key, Object val) {
        return super.remove(key, val);
    }

    @Override
    public final int size() {
        return sizeRaw();
    }

    @Override
    public final boolean containsKey(Object key) {
        // A null key casts to String without error and is looked up like any other key.
        if (key == null || key instanceof String) {
            return containsKeyRaw((String) key);
        }
        return false;
    }

    @Override
    public final Object get(Object key) {
        if (key == null || key instanceof String) {
            return getRaw((String) key);
        }
        // For example, get(42) returns null and containsKey(42) returns false, both without
        // touching the superclass.
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (key == null || key instanceof String) {
            return getOrDefaultRaw((String) key, defaultValue);
        }
        // A non-String key returns the caller's default, so getOrDefault(42, "x") yields "x".
        return defaultValue;
    }

    @Override
    public final Object remove(Object key) {
        if (key == null || key instanceof String) {
            return removeRaw((String) key);
        }
        return null;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (key == null || key instanceof String) {
            return removeEntryRaw((String) key, value);
        }
        return false;
    }

    /**
     * keySet, entrySet and values return whatever the superclass returns; nothing is copied here.
     */
    @Override
    public final Set<String> keySet() {
        return keySetRaw();
    }

    @Override
    public final Set<Map.Entry<String, Object>> entrySet() {
        return entrySetRaw();
    }

    @Override
    public final Collection<Object> values() {
        return valuesRaw();
    }

}
